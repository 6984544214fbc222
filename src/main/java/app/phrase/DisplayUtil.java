/*
 * Static helpers used by the phrase screens: resource lookup, toasts, screen height and a storage
 * check before recording. It also builds the letter exercises. pickIndexes gives a shuffled
 * selection from a range. buildLetterList uses it to put together each question's options from the
 * correct letter and the other letters of its group, sized by OPTION_COUNTS.
 */
package app.phrase;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.lanrazo.koreanphrases.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 显示相关的小工具：资源 id、提示、屏幕尺寸，以及练习题目的抽取
 */
public abstract class DisplayUtil {

    /** 录音前至少要有的剩余空间 */
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    /** 每一步题目的选项个数：第 1–4、11、12、14、15 步是 4 个，其余 5 个 */
    private static final int[] OPTION_COUNTS = {4, 4, 4, 4, 5, 5, 5, 5, 5, 5, 4, 4, 5, 4, 4};

    /**
     * The argument order differs from ResourcesUtils.getResId: type comes first here, name first
     * there.
     */
    public static int getResId(String type, String name, Context context) {
        return ResourcesUtils.getResId(context, name, type);
    }

    /**
     * Same result as getResId; the two names are interchangeable.
     */
    public static int getResourceId(String type, String name, Context context) {
        return getResId(type, name, context);
    }

    public static void showNoNetworkToast(Context context) {
        Toast.makeText(context, R.string.display_no_network, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same toast as showNoNetworkToast.
     */
    public static void showNoNetwork(Context context) {
        showNoNetworkToast(context);
    }

    public static void showPermissionDeniedToast(Context context) {
        Toast.makeText(context, R.string.display_permission_denied, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 从 [from, to] 中随机取 count 个不重复的数 */
    public static int[] pickIndexes(int from, int to, int count) {
        ArrayList<Integer> all = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            all.add(i);
        }
        // count must not exceed to - from + 1, or all.get throws IndexOutOfBoundsException; an
        // empty range (from > to) allows only count 0.
        Collections.shuffle(all);
        int[] result = new int[count];
        for (int i = 0; i < count; i++) {
            result[i] = all.get(i);
        }
        return result;
    }

    /**
     * 每个抽到的字母一道题：第一个是正确答案，后面是同一组里的其他字母。
     * 前 9 道用第一组 [firstFrom, firstTo]，其余用第二组 [secondFrom, secondTo]。
     */
    public static ArrayList<ArrayList<Integer>> buildLetterList(int firstFrom, int firstTo, int secondFrom, int secondTo, int[] picked) {
        ArrayList<ArrayList<Integer>> letterList = new ArrayList<>();
        for (int i = 0; i < picked.length; i++) {
            int from = i < 9 ? firstFrom : secondFrom;
            int to = i < 9 ? firstTo : secondTo;
            ArrayList<Integer> question = new ArrayList<>();
            question.add(picked[i]);
            // Shuffles the whole group and takes from it until the question is full, skipping the
            // correct letter. For example, group [0, 8], picked 3 and four options give [3, a, b,
            // c] with three other values in random order.
            for (int other : pickIndexes(from, to, to - from + 1)) {
                // picked may hold at most 15 entries, one per OPTION_COUNTS slot, or this index
                // throws. A group with fewer letters than the option count gives a shorter
                // question.
                if (question.size() == OPTION_COUNTS[i]) {
                    break;
                }
                if (other != picked[i]) {
                    question.add(other);
                }
            }
            letterList.add(question);
        }
        return letterList;
    }

    public static boolean hasEnoughSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Measures the internal data partition returned by Environment.getDataDirectory, not
        // external storage.
        return statFs.getAvailableBytes() >= MIN_FREE_BYTES;
    }

    public static void notifyNoSpace(Context context) {
        Toast.makeText(context, R.string.display_no_space, Toast.LENGTH_LONG).show();
    }
}
