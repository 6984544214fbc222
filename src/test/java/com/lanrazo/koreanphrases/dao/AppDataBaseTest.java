package com.lanrazo.koreanphrases.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.lanrazo.koreanphrases.model.LettersModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;

/** The seed database as the app opens it: copied from the asset, validated by Room, read by a DAO. */
@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void tearDown() {
        AppDataBase.getInstance(context).close();
        AppDataBase.instance = null;
    }

    @Test
    public void seedDatabaseOpensAndLettersComeBackInIdOrder() throws Exception {
        // Room refuses the main thread, so the query runs on a worker as the screens do.
        List<LettersModel> letters = Executors.newSingleThreadExecutor()
                .submit(() -> AppDataBase.getInstance(context).lettersDao().getAll()).get();

        // Callers index the list by letter id: letterModels.get(id - 1).
        assertEquals(458, letters.size());
        assertEquals(1, letters.get(0).getId());
        assertEquals(458, letters.get(457).getId());
    }
}
