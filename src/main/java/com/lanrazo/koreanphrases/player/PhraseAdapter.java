/*
 * Shows a list of phrases in a RecyclerView, one row per DailyPhrasesModel, and tracks one current
 * position that a player steps through to get each phrase's voice file name. advanceToNextVoice
 * moves the position forward and wraps to the start after the last row. A row tap sets the
 * position directly and reports that row's voice to the registered VoiceSelectListener. After each
 * position change the list scrolls so the current row is visible, but only while a scroll listener
 * added in the constructor reports the list as idle; a full rebind then moves the highlighted
 * background to the current row. Each row's translation is looked up as a string resource named
 * after the phrase text, and two SecuredPrefs settings decide whether the translation and
 * transliteration lines show.
 */
package com.lanrazo.koreanphrases.player;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.DailyPhrasesModel;
import com.lanrazo.koreanphrases.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.phrase.SecuredPrefs;

/**
 * The adapter itself is the click listener for every row; the row's Integer tag carries its
 * position.
 */
public class PhraseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context context;
    /**
     * Raw list whose items are cast to DailyPhrasesModel on each access; a null list counts as
     * empty in getItemCount and as the last item in isLastItem.
     */
    private List phrases;
    private RecyclerView recyclerView;

    // View type constants
    private static final int VIEW_TYPE_ITEM = 1;
    boolean isPlaying = false;

    private SecuredPrefs settings;

    /**
     * Keeps the latest scroll state so that scrollToCurrent does not move the list while the user
     * drags it or while it is still settling.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
        }
    };

    /**
     * Starts idle, so a scrollToCurrent call made before any scroll event can still move the list.
     */
    int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    /**
     * Scrolls only when idle. If the current row is at or above the first visible row, it is
     * placed at the top. If it is at or past the last visible row, it is placed near the bottom.
     * For example, rows 3 to 9 visible with current 12 give a height of 6, so row 7 is put at the
     * top. Rows strictly between the visible edges cause no scroll.
     */
    public void scrollToCurrent(){
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager indexedLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (indexedLayoutManager != null) {
                // One less than the number of visible rows, because it is the difference of two
                // positions.
                int listHeightOnScreen = indexedLayoutManager.findLastVisibleItemPosition() - indexedLayoutManager.findFirstVisibleItemPosition();
                int firstPos = indexedLayoutManager.findFirstVisibleItemPosition();
                if (firstPos >= currentPosition) {
                    indexedLayoutManager.scrollToPositionWithOffset(currentPosition, 0);
                } else if (currentPosition == 0) {
                    indexedLayoutManager.scrollToPositionWithOffset(currentPosition - listHeightOnScreen, 0);
                } else if (currentPosition >= indexedLayoutManager.findLastVisibleItemPosition()) {
                    indexedLayoutManager.scrollToPositionWithOffset(currentPosition - listHeightOnScreen + 1, 0);
                }
            }
        }
    }

    /**
     * Index of the row being played; shared by the voice methods, row binding and tap handling.
     */
    private int currentPosition = 0;

    /**
     * Adds the scroll listener to the given RecyclerView. scrollToCurrent later casts this view's
     * layout manager to LinearLayoutManager, so it should be the view this adapter is shown in.
     */
    public PhraseAdapter(Context context, RecyclerView recyclerView, List phrases){
        this.context = context;
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(scrollListener);
        this.phrases = phrases;

        settings = SecuredPrefs.getInstance(context);

    }

    /**
     * Returns the current row's voice without moving the position, and scrolls to that row.
     * Returns null when the list is null or the position is past its end.
     */
    public String getCurrentVoice(){
        if (phrases != null && phrases.size() > currentPosition) {

            scrollToCurrent();
            return ((DailyPhrasesModel)phrases.get(currentPosition)).getDetailVoice();

        }
        return null;
    }

    /**
     * Moves to the next row, wrapping at the end: with 3 phrases, position 2 goes to 0.
     * notifyDataSetChanged rebinds every row so the highlight follows. Returns null only for a
     * null list.
     */
    public String advanceToNextVoice() {

        if (phrases != null){
            if (phrases.size()>currentPosition + 1) {
                currentPosition ++;
            } else {
                currentPosition = 0;
            }
            scrollToCurrent();
            notifyDataSetChanged();
            return ((DailyPhrasesModel)phrases.get(currentPosition)).getDetailVoice();
        } else {
            return null;
        }

    }

    /**
     * True when the position is at or past the last index, or the list is null. For example, size
     * 3 and position 2 gives true.
     */
    public boolean isLastItem(){
        if (phrases == null) return true;
        return phrases.size() <= currentPosition + 1;
    }


    @Override
    public int getItemCount() {
        return phrases == null? 0:phrases.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            PhraseViewHolder vh = (PhraseViewHolder) holder;
            vh.bind((DailyPhrasesModel) phrases.get(position), position, playingView!=null?(String)playingView.getTag():null);
            // Both branches set a background because recycled holders keep the background of the
            // row they last showed.
            if (currentPosition == position){
                vh.itemLayout.setBackgroundResource(R.drawable.playing_bg);
            }else{
                vh.itemLayout.setBackgroundResource(R.drawable.bg);
            }
            vh.itemLayout.setOnClickListener(this);
            // onClick reads this boxed position back and makes it the current position.
            vh.itemLayout.setTag(Integer.valueOf(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
            return new PhraseViewHolder(view);
        } else {
            View cp = new View(context);
            cp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dpToPx(50)));
            parent.addView(cp);
            return new PlaceholderViewHolder(cp);
        }

    }

    @Override
    public void onClick(View v) {
        // The tapped row becomes current. Its voice goes to the listener through getCurrentVoice,
        // which also scrolls to it, and the rebind moves the highlight.
        int position = (int) v.getTag();
        currentPosition = position;
        if (voiceListener != null){
            voiceListener.onVoiceSelected(getCurrentVoice());
        }
        notifyDataSetChanged();
    }

    private ImageView playingView;
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                ArrayList<TextView> lyricsTexts = new ArrayList<TextView>();

                int pos = (int) msg.obj;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Set through setItemClickListener; while it is null, taps still change the current position.
     */
    private VoiceSelectListener voiceListener;

    class PhraseViewHolder extends RecyclerView.ViewHolder {
        TextView sourceText;
        TextView destText;
        TextView transcriptionText;

        RelativeLayout itemLayout;
        private DailyPhrasesModel currentModel;

        public PhraseViewHolder(View itemView) {
            super(itemView);
            sourceText = itemView.findViewById(R.id.src_text);
            destText = itemView.findViewById(R.id.des_text);
            transcriptionText = itemView.findViewById(R.id.transcription_text);
            itemLayout = itemView.findViewById(R.id.item_layout);

        }

        /**
         * The original text goes to destText and the resolved translation to sourceText. The
         * transliteration line is shown only when the phrase has one.
         */
        public void bind(DailyPhrasesModel item, int position, String voiceFile) {
            currentModel = item;

            destText.setText(item.getDetailOriginalText());
            sourceText.setText(resolveStringResource(item.getDetailTranslateText(), destText.getContext()));
            if (!TextUtils.isEmpty(item.getDetailTranscriptionText())) {
                transcriptionText.setText(item.getDetailTranscriptionText());
                transcriptionText.setVisibility(View.VISIBLE);
            } else {
                transcriptionText.setVisibility(View.GONE);
            }

            // The settings checks run after the content checks and decide final visibility. A phrase
            // without transliteration keeps the view hidden either way.
            if (settings.isDonotShowTranslate()){
                sourceText.setVisibility(View.GONE);
            }else{
                sourceText.setVisibility(View.VISIBLE);
            }
            if (settings.isDonotShowTransliterate() || TextUtils.isEmpty(item.getDetailTranscriptionText())){
                transcriptionText.setVisibility(View.GONE);
            }else{
                transcriptionText.setVisibility(View.VISIBLE);
            }



        }

        /**
         * Builds a resource name from the text: whitespace becomes "_", punctuation is removed,
         * "__" becomes "_", a trailing "_" is dropped, and the name is lowercased only if it
         * contains "_". For example, "Thank you!" becomes "Thank_you!", then "Thank_you", then
         * "thank_you". When no string has that name, getString throws, and the cleaned name is
         * returned instead. A null name returns null.
         */
        public String resolveStringResource(String name, Context context){
            try {
                name = stripPunctuation(name.replaceAll("\\s", "_").trim()).replaceAll("__", "_");
                Resources res = context.getResources();
                if (name.contains("_")) {
                    if (name.endsWith("_")) {
                        name = name.substring(0, name.length() - 1);
                    }
                    return res.getString(res.getIdentifier(name.toLowerCase(), "string", context.getPackageName()));
                } else {
                    return res.getString(res.getIdentifier(name, "string", context.getPackageName()));
                }
            }catch (Exception e) {
                Log.e("TabListAdapter", "name="+name+",");
                e.printStackTrace();
                return name;
            }
        }

        /**
         * ASCII and full-width punctuation. Underscore is not in the class, so the separators made
         * from whitespace are kept.
         */
        private final Pattern punctuation = Pattern.compile(
                "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

        public String stripPunctuation(String original) {
            String str = punctuation.matcher(original).replaceAll("");
            // When called from resolveStringResource, whitespace has already become underscores,
            // so this trim seldom changes anything there.
            str = str.trim();
            return str;
        }

    }

    /**
     * Wraps a bare 50 dp view, made only for a view type other than VIEW_TYPE_ITEM.
     */
    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setItemClickListener(VoiceSelectListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public interface VoiceSelectListener {
        /**
         * Receives the tapped row's voice file name, which is null when getCurrentVoice finds no
         * row.
         */
        void onVoiceSelected(String voice);
    }

}
