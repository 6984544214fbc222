/*
 * Shows a grid of letter cells and, when a cell is tapped, places a detail popup beside it, fills
 * the popup from a LettersModel and plays audio clips for it. onCreateView registers the grid
 * listener, inflates the popup once and starts a background thread that loads every LettersModel
 * from the database. onLetterSelected later reads that list at cell index minus one, so it depends
 * on the load having finished. The switches treat positions as rows of eleven: position picks the
 * popup's side, and the first row and first column are header cells with spelling tips rather than
 * example translations. One Handler holds the delayed voice playbacks, and each new tap or
 * onDestroy clears it.
 */
package com.lanrazo.koreanphrases.hangul;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.LettersModel;

import app.lesson.data.LettersDao;
import app.phrase.AudioPlayer;
import app.phrase.OssFileUtil;
import app.phrase.ResourcesUtils;
import app.phrase.SecuredPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the grid's LetterSelectListener; it registers itself on contentView in onCreateView, so
 * taps arrive in onLetterSelected.
 */
public class LetterFragment extends Fragment implements LetterContentView.LetterSelectListener {

    public String letter;
    public int position;

    public int counter = 0;
    public ImageView letterImage;
    public TextView letterTextView;
    public View rootView;
    public View popupView;
    public TextView spellingButton;
    public TextView translateText;
    public TextView translateButton;
    public TextView spellSkillText;
    public ImageView moreInfoIcon;
    public ImageView cancelIcon;
    public LetterContentView contentView;
    /**
     * One params object is reused for every popup placement; each tap overwrites its anchors and
     * margins before it is set on popupView.
     */
    public ConstraintLayout.LayoutParams popupLayoutParams;
    /**
     * True until the first popup is added; onLetterSelected sets it false after addView, and the
     * remove checks read it through isPopupHidden.
     */
    public boolean popupHidden = false;
    public AudioPlayer voicePlayer;
    /**
     * Header cells at or past this position get no more-info icon, and 0 disables the limit. Once
     * a member check sets it to 0 it stays 0 for the fragment's life. With the default 110, header
     * cell 99 shows the icon and 121 does not.
     */
    public int spellHideFrom = 110;
    /**
     * Cell labels from R.array.letters, used only in log lines and indexed like letterModels at
     * position - 1.
     */
    public List letterStrings = new ArrayList<String>();
    /**
     * Filled on a background thread by onCreateView and null until that load finishes; index i
     * belongs to grid position i + 1.
     */
    public List<LettersModel> letterModels;
    /**
     * Preferences holding rating state, membership and the letter tap counter.
     */
    public SecuredPrefs progress;

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the delayed second-voice and cell-text playbacks posted by spellingButton, so none
        // of them play after the fragment is gone.
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Tells the user a storage permission is needed. It is reached from the more-info icon when
     * WRITE_EXTERNAL_STORAGE is not granted, and it offers only a cancel button that dismisses it.
     */
    public void showPermissionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this.getContext())
                .setTitle(this.getContext().getString(R.string.error))
                .setMessage(this.getContext().getString(R.string.need_permission))
                .setNegativeButton(this.getContext().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        dialog.show();
        // Buttons are fetched after show() because the dialog builds them when shown; the cancel
        // button is drawn gray.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPink));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content, container, false);
        contentView = rootView.findViewById(R.id.letter_content_view_first);
        // Registers this fragment so that grid taps call onLetterSelected.
        contentView.listener = this;
        popupHidden = true;
        // Inflated with no parent: the popup lives detached, is added to contentView on each tap
        // and is removed again before the next one.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_show_letter, null);
        letterImage = popupView.findViewById(R.id.ig_show_letter);
        translateText = popupView.findViewById(R.id.tv_show_letter_translate);
        spellingButton = popupView.findViewById(R.id.tv_show_letter_spelling_click);
        translateButton = popupView.findViewById(R.id.tv_show_letter_translate_click);
        spellSkillText = popupView.findViewById(R.id.tv_show_letter_spelling_skill);
        letterTextView = popupView.findViewById(R.id.tv_show_letter_click);
        moreInfoIcon = popupView.findViewById(R.id.ig_show_letter_moreinfo);
        // Stays hidden until a header cell is tapped; onLetterSelected decides its visibility on
        // each tap.
        moreInfoIcon.setVisibility(View.GONE);
        cancelIcon = popupView.findViewById(R.id.ig_show_letter_cancel);
        cancelIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closes the popup by detaching it from the grid, but only while it is marked as
                // shown.
                if (popupView != null && !isPopupHidden()) {
                    contentView.removeView(popupView);
                }
            }
        });
        popupLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // One player shared by all popup buttons and by the playback that happens when a cell is
        // tapped.
        voicePlayer = new AudioPlayer(this.getContext());
        // Loads the letters off the main thread. A failure is only printed and leaves letterModels
        // null, and the model lookup in onLetterSelected then throws inside its try, so no popup
        // opens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    LettersDao lettersDao = AppDataBase.getInstance( getContext()).lettersDao();
                    letterModels = lettersDao.getAll();
                }catch ( Exception e ){
                    e.printStackTrace();
                }
            }
        }).start();
        // Fixed-size list backed by the resource array.
        letterStrings = Arrays.asList(getResources().getStringArray(R.array.letters));
        progress = SecuredPrefs.getInstance(getContext());
        return rootView;
    }

    /**
     * Handles a tap on grid cell position with text currentText. It counts the tap, moves the
     * popup next to view, fills it for a header or body cell, rebinds the three popup click
     * handlers to this cell and plays currentText once. Everything after the position check runs
     * in one try, so any exception is printed and the remaining steps for that tap are skipped.
     */
    @Override
    public void onLetterSelected(
        final View view, final String currentText,final int position) {
        // the previous letter's delayed sounds stop with a new tap
        getHandler().removeCallbacksAndMessages(null);

        // The tap counter only moves while the user has not rated. It runs from 0 to 17 and wraps:
        // a stored 16 becomes 17, and a stored 17 becomes 0.
        if(!progress.isRate()){
            int counterClick = progress.getClickLetterTime() > 16 ? 0 : progress.getClickLetterTime() + 1   ;
            progress.setClickLetterTime( counterClick );
        }

        // Position 0 gets no popup, and the position - 1 lookups below need a position of at least
        // 1.
        if (position == 0) {
            return;
        }

        Log.i("ContentFragment","letter:" + letterStrings.get(position -1));
        try {
            // A View can have only one parent, so the popup is detached before it is added again
            // for this cell.
            if (popupView != null && !isPopupHidden()) {
                contentView.removeView(popupView);
            }
            // Anchors the popup's start and top edges to the grid, so the margins set below act as
            // its offset within the grid.
            popupLayoutParams.startToStart = (contentView.getId());
            popupLayoutParams.topToTop = (contentView.getId());
            Log.i("ContentFragment", "position: " + letterModels.get(position - 1));
            // Model for this cell; letterModels index 0 belongs to position 1.
            LettersModel letterModel = letterModels.get(position - 1);

            Log.i("ContentFragment", "view.getLeft(): " + view.getLeft() + ", view.getTop(): " + view.getTop());
            Log.i("ContentFragment", "view.getWidth(): " + view.getWidth() + ", view.getHeight(): " + view.getHeight());
            // open the popup away from the grid edges nearest to the tapped cell
            switch (position) {
                // Columns 0-4 of positions 0 to 87. The popup's corner sits at the cell centre and
                // the popup opens right and down; a cell at left 100, top 40, size 60x60 gives
                // margins of 130 and 70.
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 55:
                case 56:
                case 57:
                case 58:
                case 59:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 77:
                case 78:
                case 79:
                case 80:
                case 81:
                    Log.i("ContentFragment", "position1: " + position);
                    popupLayoutParams.setMargins(view.getLeft() + view.getWidth() / 2,
                            view.getTop() + view.getHeight() / 2, 0, 0);
                    break;
                // Columns 5-10 of positions 0 to 87. The popup width is subtracted so it opens
                // left of the centre; a cell at left 500 with width 60 and a 300-wide popup gives
                // a start margin of 230.
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 65:
                case 71:
                case 72:
                case 73:
                case 74:
                case 75:
                case 76:
                case 82:
                case 83:
                case 84:
                case 85:
                case 86:
                case 87:
                    Log.i("ContentFragment", "position2: " + position);
                    popupLayoutParams.setMargins(view.getLeft() - popupView.getWidth()
                                    + view.getWidth() / 2,
                            view.getTop() + view.getHeight() / 2, 0, 0);
                    break;
                // Columns 0-4 of positions 88 to 219. The popup height is subtracted so it opens
                // upward from the cell centre, to its right.
                case 88:
                case 89:
                case 90:
                case 91:
                case 92:
                case 99:
                case 100:
                case 101:
                case 102:
                case 103:
                case 110:
                case 111:
                case 112:
                case 113:
                case 114:
                case 121:
                case 122:
                case 123:
                case 124:
                case 125:
                case 132:
                case 133:
                case 134:
                case 135:
                case 136:
                case 143:
                case 144:
                case 145:
                case 146:
                case 147:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 176:
                case 177:
                case 178:
                case 179:
                case 180:
                case 187:
                case 188:
                case 189:
                case 190:
                case 191:
                case 198:
                case 199:
                case 200:
                case 201:
                case 202:
                case 209:
                case 210:
                case 211:
                case 212:
                case 213:
                    Log.i("ContentFragment", "position3: " + position);
                    popupLayoutParams.setMargins(view.getLeft() + view.getWidth() / 2,
                        view.getTop() - popupView.getHeight() + view.getHeight() / 2, 0, 0);
                    break;
                // Columns 5-10 of positions 88 to 219. Both width and height are subtracted, so
                // the popup opens up and to the left of the centre.
                case 93:
                case 94:
                case 95:
                case 96:
                case 97:
                case 98:
                case 104:
                case 105:
                case 106:
                case 107:
                case 108:
                case 109:
                case 115:
                case 116:
                case 117:
                case 118:
                case 119:
                case 120:
                case 126:
                case 127:
                case 128:
                case 129:
                case 130:
                case 131:
                case 137:
                case 138:
                case 139:
                case 140:
                case 141:
                case 142:
                case 148:
                case 149:
                case 150:
                case 151:
                case 152:
                case 153:
                case 159:
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 175:
                case 181:
                case 182:
                case 183:
                case 184:
                case 185:
                case 186:
                case 192:
                case 193:
                case 194:
                case 195:
                case 196:
                case 197:
                case 203:
                case 204:
                case 205:
                case 206:
                case 207:
                case 208:
                case 214:
                case 215:
                case 216:
                case 217:
                case 218:
                case 219:
                    Log.i("ContentFragment", "position4: " + position);
                    popupLayoutParams.setMargins(view.getLeft() - popupView.getWidth()
                            + view.getWidth() / 2, view.getTop() - popupView.getHeight() + view.getHeight() / 2, 0, 0);
                    break;
                // Any other position places the popup fully above and left of the cell's top-left
                // corner, without the half-cell offset.
                default:
                    popupLayoutParams.setMargins(view.getLeft() - popupView.getWidth(),
                            view.getTop() - popupView.getHeight(), 0, 0);
                    break;
            }
            // The drawable name is the cell text with the suffix big, looked up by name at run
            // time.
            String imgName = currentText + "big";
            int imageResId = ResourcesUtils.getDrawableId(this.getContext(), imgName);
            // header row and header column show the spelling tip, other cells the example translation
            switch (position) {
                // Header cells: multiples of 11 form the first column, and 0-10 form the first
                // row.
                case 22:
                case 44:
                case 66:
                case 88:
                case 110:
                case 132:
                case 154:
                case 176:
                case 198:
                case 11:
                case 33:
                case 55:
                case 77:
                case 99:
                case 121:
                case 143:
                case 165:
                case 187:
                case 209:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    Log.i("ContentFragment","letterModel.getLetterSpellSkill()" +  letterModel.getLetterSpellSkill());
                    // Members lift the limit for good by zeroing spellHideFrom.
                    if( progress.isMember() ){
                        spellHideFrom = 0;
                    }

                    if( spellHideFrom > 0 && position >= spellHideFrom ){
                        moreInfoIcon.setVisibility(View.GONE);
                    }else{
                        moreInfoIcon.setVisibility(View.VISIBLE);
                        // The listener captures this tap's position, so the detail screen opens on
                        // the cell shown. Storage permission is checked when the icon is clicked,
                        // not when it is shown.
                        moreInfoIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!OssFileUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ){
                                    showPermissionDialog();
                                }else {
                                    Intent intent = new Intent(getContext(), HangulVowelConsonantsDetailActivity.class);
                                    intent.putExtra("SELECT_LETTER", position);
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                    // Header cells clear the translation and show the spelling tip instead. Both
                    // text views are set on every tap because the popup is reused.
                    translateText.setText("");
                    spellSkillText.setText(ResourcesUtils.getStringOrRaw(this.getContext(),letterModel.getLetterSpellSkill()));
                    break;
                default:
                    Log.i("ContentFragment","letterModel.getLetterExamplesTranslate():" +  letterModel.getLetterExamplesTranslate());
                    // Body cells hide the icon, clear the spelling tip and show the example
                    // translation, or a blank when the model has none.
                    moreInfoIcon.setVisibility(View.GONE);
                    spellSkillText.setText(  "");
                    if( letterModel.getLetterExamplesTranslate() != null ){
                        translateText.setText( ResourcesUtils.getStringOrRaw( this.getContext() , letterModel.getLetterExamplesTranslate()) );
                    }else{
                        translateText.setText("");
                    }

                    break;
            }
            letterImage.setImageResource(imageResId);
            Log.i("ContentFragment", "vlp:" + popupLayoutParams.getMarginStart());
            // Applies the margins just computed before attaching the popup.
            popupView.setLayoutParams(popupLayoutParams);
            contentView.addView(popupView);
            // Marks the popup as shown, so the next tap or the cancel icon detaches it.
            popupHidden = false;
            // Listeners are replaced on every tap, and each one captures this tap's position, text
            // and model.
            spellingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // First-column header cells play the letter-name clip, first-row header cells
                    // play the cell text, and body cells play a three-clip sequence.
                    switch (position) {
                        case 22:
                        case 44:
                        case 66:
                        case 88:
                        case 110:
                        case 132:
                        case 154:
                        case 176:
                        case 198:
                        case 11:
                        case 33:
                        case 55:
                        case 77:
                        case 99:
                        case 121:
                        case 143:
                        case 165:
                        case 187:
                        case 209:
                            Log.i("ContentFragment", "letter:" + letterStrings .get( position - 1 )+ " tvShowLetterSpellingClick");
                            voicePlayer.playAsset( getContext() , letterModel.getLetterNameVoice() );
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            voicePlayer.playAsset( getContext() , currentText);
                            break;
                        default:
                            Log.i("ContentFragment", "letter:" + letterStrings .get( position - 1 )+ "tvShowLetterSpellingClick");
                            // Body clips are asset names built by prefixing korean to the model's
                            // first and second voice values.
                            final String fVoice = "korean" + letterModel.getLetterFVoice();
                            final String sVoice = "korean" + letterModel.getLetterSVoice();
                            voicePlayer.playAsset( getContext() , fVoice);
                            // The second voice starts 1300 ms after the click and the cell text at
                            // 2500 ms. A later tap on a cell cancels these posts.
                            getHandler().postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    voicePlayer.playAsset( getContext() , sVoice);
                                    // Message 0 goes to handler, whose handleMessage only calls
                                    // the superclass.
                                    getHandler().sendEmptyMessage(0);
                                }
                            } ,1300);

                            getHandler().postDelayed( new Runnable() {
                                @Override
                                public void run() {
                                    voicePlayer.playAsset( getContext() , currentText);
                                    getHandler().sendEmptyMessage(0);
                                }
                            } , 2500 );

                            break;
                    }

                }
            });

            translateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Header cells replay the cell text; body cells play the example's original
                    // recording only when the model has one.
                    switch (position) {
                        case 22:
                        case 44:
                        case 66:
                        case 88:
                        case 110:
                        case 132:
                        case 154:
                        case 176:
                        case 198:
                        case 11:
                        case 33:
                        case 55:
                        case 77:
                        case 99:
                        case 121:
                        case 143:
                        case 165:
                        case 187:
                        case 209:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            Log.i("ContentFragment", "letter:" + letterStrings .get( position - 1 )+ "tvShowLetterTranslateClick");
                            voicePlayer.playAsset( getContext() , currentText);

                            break;
                        default:
                            Log.i("ContentFragment", "letter:" + letterModel.getLetterExamplesOriginalVoice() );
                            if( letterModel.getLetterExamplesOriginalVoice() != null ){
                                voicePlayer.playAsset( getContext() , letterModel.getLetterExamplesOriginalVoice() );
                            }

                            break;
                    }

                }
            });

            // Tapping the large letter replays the cell text.
            letterTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    voicePlayer.playAsset( getContext() , currentText );

                }
            });
            // Each tap that gets this far plays the cell text once as the popup opens.
            voicePlayer.playAsset( getContext() , currentText);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Reports whether the popup is currently marked as detached.
     */
    private boolean isPopupHidden() {
        return popupHidden;
    }

    /**
     * Built with the no-argument constructor, so it runs posts on the looper of the thread that
     * creates the fragment. It holds every delayed voice playback, and
     * removeCallbacksAndMessages(null) clears them all.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };

    /**
     * Single access point used both for posting delayed playback and for clearing it.
     */
    private Handler getHandler(){
        return handler;
    }


}
