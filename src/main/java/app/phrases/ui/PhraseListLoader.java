/*
 * Splits each entry of a string array resource on "|" into a PhrasePair, keeping the array's
 * order.
 */
package app.phrases.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhraseListLoader {

    // Each entry of the string array is "first|second"
    public List loadPhrases(Context context, int arrayId) {
        List retList = new ArrayList(
                Arrays.asList(context.getResources().getStringArray(arrayId)));
        List pairList = new ArrayList();
        String array[];

        for (Object string  : retList) {
            // The pipe is escaped because split takes a regex; "a|b|c" gives first "a" and second
            // "b", and an entry with no pipe makes array[1] throw ArrayIndexOutOfBoundsException.
            array = ((String)string).split("\\|");
            pairList.add(new PhrasePair(array[0],array[1]));
        }

        return pairList;
    }

}
