/*
 * Lists Phrase items as rows with source, target and optional transcription text, and tracks one
 * selected row that gets a highlight background. A player steps through the list with
 * getSelectedText, selectNext and isLastItem, all working from selectedPosition. A tap moves the
 * selection and passes that phrase's play text to the ItemClickListener. scrollToSelected moves
 * the list only while the adapter's own scroll listener reports it idle, and AppSettings decides
 * whether source and transcription texts show.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrazo.koreanphrases.util.SystemUtil;

import app.common.data.model.Phrase;
import app.common.data.prefs.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * You must pass in a valid recyclerView to this adapter to get scroll to work.
 */
public class PlayerListRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


  public ItemClickListener itemClickListener;

  public List<Phrase> items;



  public Context context;

  public RecyclerView recyclerView;

  public AppSettings settings;

  /**
   * Index into items of the highlighted phrase; selectNext wraps it back to 0 after the last item.
   */
  public int selectedPosition = 0;

  public ImageView currentTagView;




  public interface ItemClickListener {

    void onItemClick(String text);
  }

  public PlayerListRVAdapter(Context context, RecyclerView recyclerView, List<Phrase> items) {
    new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
          List<Integer> positions = new ArrayList<>();
          int position = (int) msg.obj;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    this.context = context;
    this.recyclerView = recyclerView;
    // scrollToSelected later casts this list's layout manager to LinearLayoutManager, so the list
    // needs one.
    recyclerView.addOnScrollListener(scrollListener);
    this.items = items;
    settings = AppSettings.getInstance(context);
  }



  /**
   * The listener below keeps this in step with the list.
   */
  public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
  public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      scrollState = newState;

    }
  };

  /**
   * Example: with rows 3 to 8 visible, visibleCount is 5. Selecting 2 puts row 2 at the top,
   * selecting 10 puts row 6 at the top, and selecting 5 leaves the list where it is.
   */
  public void scrollToSelected(){
    if (scrollState==RecyclerView.SCROLL_STATE_IDLE){
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      if (linearLayoutManager != null) {

        // Both positions are inclusive, so visibleCount is one less than the number of visible
        // rows.
        int visibleCount =   linearLayoutManager.findLastVisibleItemPosition()-linearLayoutManager.findFirstVisibleItemPosition();
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition>=selectedPosition){
          linearLayoutManager.scrollToPositionWithOffset(selectedPosition,0);
        }else {
          if (selectedPosition == 0){
            linearLayoutManager.scrollToPositionWithOffset(selectedPosition-visibleCount,0);
          }else if (selectedPosition>=linearLayoutManager.findLastVisibleItemPosition()){
            linearLayoutManager.scrollToPositionWithOffset(selectedPosition-visibleCount+1,0);
          }

        }
      }
    }
  }

  /**
   * Returns null when items is null or has no entry at selectedPosition; otherwise it first
   * scrolls the selection into view.
   */
  public String getSelectedText(){
    if (items != null && items.size() > selectedPosition) {
      scrollToSelected();
      return items.get(selectedPosition).getPlayText();
    }else {

      return null;
    }
  }

  /**
   * With 3 items the selection goes 0, 1, 2, 0. A non-null but empty list still reaches
   * items.get(0), which throws.
   */
  public String selectNext(){

    if (items != null) {
      if (items.size() > selectedPosition+1) {
        selectedPosition++;
      }else {
        selectedPosition = 0;

      }
      scrollToSelected();
      notifyDataSetChanged();
      return items.get(selectedPosition).getPlayText();
    }else {

      return null;
    }

  }
  /**
   * True when items is null or the selection sits on or past the last index, for example size 4
   * with selection 3.
   */
  public boolean isLastItem(){
    return items == null || items.size()<=(selectedPosition+1);
  }
  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    switch (getItemViewType(position)) {

      case 1:
        CellFeedViewHolder cellFeedViewHolder = (CellFeedViewHolder) holder;
        Phrase phrase = items.get(position);
        cellFeedViewHolder.bind(phrase, position, currentTagView==null?null:((String)currentTagView.getTag()) );
        // Rows are recycled, so both branches set a background; otherwise a reused row could keep
        // the old highlight.
        if (selectedPosition==position){

          cellFeedViewHolder.item_layout.setBackgroundResource(2131232692);
        }else {
          cellFeedViewHolder.item_layout.setBackgroundResource(2131230820);
        }

        cellFeedViewHolder.item_layout.setOnClickListener(this);
        // onClick reads this tag to learn which row was tapped.
        cellFeedViewHolder.item_layout.setTag(position);
        break;
    }
  }

  @Override
  public void onClick(View view) {
    // The selection is stored before getSelectedText runs, so the listener gets the tapped
    // phrase's play text.
    selectedPosition = ((int) view.getTag());
    if (itemClickListener != null){

      itemClickListener.onItemClick(getSelectedText());
    }
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {

      case 1:
        View cellFeedView = LayoutInflater.from(context).inflate(2131492976, parent, false);
        CellFeedViewHolder viewHolder = new CellFeedViewHolder(cellFeedView);

        return viewHolder;
      default:


        View spacerView = new View(context);
        spacerView.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dpToPx(50)));
        parent.addView(spacerView);
        return new SpacerViewHolder(spacerView);
    }
  }


  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public class CellFeedViewHolder extends RecyclerView.ViewHolder {

    @BindView(2131296932)
    public TextView src_text;
    @BindView(2131296514)
    public TextView des_text;
    @BindView(2131297022)
    public TextView transcription_text;
    @BindView(2131296670)
    public RelativeLayout item_layout;


    public CellFeedViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    /**
     * The hidden-transcription check runs last and decides that view's visibility. An empty
     * transcription keeps the view hidden either way.
     */
    public void bind(Phrase phrase, int position, String currentTag) {

      des_text.setText(phrase.getTargetText());
      src_text.setText(resolveString(phrase.getSourceName(),des_text.getContext()));
      if (!TextUtils.isEmpty(phrase.getTranscription())){
        transcription_text.setText(phrase.getTranscription());
        transcription_text.setVisibility(View.VISIBLE);
      }else {
        transcription_text.setVisibility(View.GONE);
      }
      // Settings are read on every bind, so a change shows after the next redraw.
      if (settings.isSourceHidden()){
        src_text.setVisibility(View.GONE);
      }else {
        src_text.setVisibility(View.VISIBLE);
      }
      if (settings.isTranscriptionHidden() || TextUtils.isEmpty(phrase.getTranscription())){
        transcription_text.setVisibility(View.GONE);
      }else {
        transcription_text.setVisibility(View.VISIBLE);
      }


    }

    /**
     * Turns a name into a string resource key: whitespace becomes underscores, punctuation is
     * removed, double underscores are collapsed and a trailing underscore is dropped. For example,
     * "Good morning!" is looked up as "good_morning". A name with no underscore keeps its case. If
     * no resource matches, getIdentifier gives 0 and getString throws, so the cleaned name is
     * returned instead.
     */
    public String resolveString(String name,Context context) {

      try {
        // Each replaceAll pass handles non-overlapping pairs, so three underscores become two, not
        // one.
        name = stripPunctuation(name.replaceAll("\\s", "_").trim()).replaceAll("__", "_");
        Resources resources = context.getResources();
        //动态获取资源ID，第一个参数是资源名，第二个参数是资源类型例如drawable，string等，第三个参数包名
        int rid = 0;
        if (name.contains("_")) {
          if (name.endsWith("_")) {
            name = name.substring(0, name.length() - 1);
          }
          rid = resources.getIdentifier(name.toLowerCase(), "string", context.getPackageName());
        } else {
          rid = resources.getIdentifier(name, "string", context.getPackageName());
        }

        return resources.getString(rid);
      } catch (Exception e) {
        Log.e("TabListAdapter", "name=" + name + ",");
        e.printStackTrace();
        return name;
      }
    }

    /**
     * Removes every ASCII and full-width punctuation mark in the class, then trims; letters,
     * digits, underscores and hyphens stay.
     */
    public  String stripPunctuation(String input) {
      // 去除标点符号
      Pattern PUNCTUATION =
          Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
      Matcher matcher = PUNCTUATION.matcher(input);
      return matcher.replaceAll("").trim();
    }
  }

  public static class SpacerViewHolder extends RecyclerView.ViewHolder {
    public SpacerViewHolder(View view) {
      super(view);
    }
  }
}
