/*
 * Shows a grid of letter cells and, for members, a popup beside a tapped cell with a large image,
 * a spelling tip or example translation, and buttons that play audio assets. onCreateView inflates
 * the layout and the popup once, registers the fragment as the content view's selection listener,
 * and starts a worker thread that loads every letter record from the app database into
 * letterModels. onLetterSelected later indexes those records by tap position plus 218. Each tap
 * first cancels delayed sounds from an earlier tap and updates a click counter in SecuredPrefs. It
 * then either places, fills and attaches the popup or, for non-members, shows an upgrade dialog.
 * The fragment's Handler schedules the delayed sounds and is cleared again in onDestroy.
 */
package com.lanrazo.koreanphrases.hangul;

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
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.LettersModel;

import app.lesson.data.LettersDao;
import app.phrase.AudioPlayer;
import app.phrase.ResourcesUtils;
import app.phrase.SecuredPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The popup widgets are created once per onCreateView and reused for every tap, so each tap resets
 * their texts, the more-info visibility and the button click listeners.
 */
public class LetterContentSecondFragment extends Fragment implements LetterContentViewSecond.SecondLetterSelectListener {
    public LetterContentViewSecond contentView;
    public String letterName;
    public View popupView;
    public TextView translateText;
    public TextView spellingSkillText;
    public View rootView;
    public AudioPlayer voicePlayer;
    /**
     * Written only through setPosition; onLetterSelected and its listeners use their own position
     * parameter, which hides this field.
     */
    public int position = 0;
    /**
     * Starts true in onCreateView and becomes false once onLetterSelected has added the popup to
     * contentView.
     */
    public boolean popupHidden = false;
    /**
     * Replaced in onCreateView with the fixed-size list from the letters_two string array; here it
     * is read only for log output.
     */
    public List letters = new ArrayList<>();
    /**
     * Every letter record from the database, filled in by the worker thread started in
     * onCreateView and null until that load returns; a tap at position p reads record p + 218.
     */
    public List letterModels;
    public ImageView letterImage;
    public TextView spellingClickText;
    public TextView translateClickText;
    public TextView showClickText;
    /**
     * One LayoutParams object reused for every popup placement; each tap overwrites its
     * constraints and margins.
     */
    public ConstraintLayout.LayoutParams popupLayoutParams;
    public ImageView moreInfoImage;
    public ImageView cancelImage;
    /**
     * Supplies membership, rating status and the letter click counter that onLetterSelected reads
     * and writes.
     */
    public SecuredPrefs vipManager;

    /**
     * Looks up a resource by name and type in the fixed package through Resources.getIdentifier,
     * which returns 0 when nothing matches; here it finds the drawable named
     * korean<position>twobig.
     */
    public int getResourceId(final String folderName, final String name) {
        return getResources().getIdentifier(name, folderName, "com.lanrazo.koreanphrases");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_content_second, container, false);
        contentView = rootView.findViewById(R.id.letter_content_view_second);
        // Registers this fragment so taps on grid cells arrive in onLetterSelected.
        contentView.listener = this;
        popupHidden = true;
        // One player per view creation; every popup button and the tap itself play assets through
        // it.
        voicePlayer = new AudioPlayer(getContext());
        vipManager = SecuredPrefs.getInstance(getContext());

        // popup that shows the selected letter
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.layout_show_letter, null);
        // Inflated with a null parent above, so the popup has no parent until a tap adds it to
        // contentView.
        letterImage = popupView.findViewById(R.id.ig_show_letter);
        translateText = popupView.findViewById(R.id.tv_show_letter_translate);
        spellingClickText = popupView.findViewById(R.id.tv_show_letter_spelling_click);
        translateClickText = popupView.findViewById(R.id.tv_show_letter_translate_click);
        spellingSkillText = popupView.findViewById(R.id.tv_show_letter_spelling_skill);
        showClickText = popupView.findViewById(R.id.tv_show_letter_click);
        moreInfoImage = popupView.findViewById(R.id.ig_show_letter_moreinfo);
        // Hidden until a tap on a cell that has a spelling tip makes it visible.
        moreInfoImage.setVisibility(View.GONE);
        cancelImage = popupView.findViewById(R.id.ig_show_letter_cancel);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the popup only when a tap has added it.
                if (popupView != null && !isPopupHidden(LetterContentSecondFragment.this)) {
                    contentView.removeView(popupView);
                }
            }
        });
        // WRAP_CONTENT in both directions; the popup's position comes only from the start/top
        // constraints and margins set on each tap.
        popupLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

        //reload letterModel
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread. getAll's result replaces letterModels when it
                    // returns, and on any exception the trace is printed and letterModels keeps
                    // its earlier value.
                    LettersDao lettersDao = AppDataBase.getInstance(getContext()).lettersDao();
                    setLetterModels(LetterContentSecondFragment.this, lettersDao.getAll());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Read after the worker thread has started, so it runs alongside the database load.
        letters = Arrays.asList(getResources().getStringArray(R.array.letters_two));
        return rootView;
    }

    /**
     * Stores the name; no code in this class reads letterName.
     */
    public void setLetterName(String letterName) {
        this.letterName = letterName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Static accessor used by the anonymous cancel listener to read popupHidden.
     */
    public static boolean isPopupHidden(LetterContentSecondFragment fragment) {
        return fragment.popupHidden;
    }

    /**
     * Assigns the list and returns it; called from the worker thread in onCreateView.
     */
    public static List setLetterModels(LetterContentSecondFragment fragment, List letterModels) {
        return fragment.letterModels = letterModels;
    }

    /**
     * Called by the content view with the tapped cell, its sound asset name and its index.
     * letterModel, position and bigItemName from this tap are captured by the button listeners set
     * below. Those listeners are replaced on the next accepted tap.
     */
    @Override
    public void onLetterSelected(final View view, final String bigItemName, final int position) {
        Log.i("ContentFragmentSecond", "letter:" + letters.get(position));
        Log.i("ContentFragmentSecond", "bigItemName:" + bigItemName);
        // the previous letter's delayed sounds stop with a new tap
        getHandler(this).removeCallbacksAndMessages(null);

        // When the user has not rated, the counter steps from 0 to 17 and wraps: a stored 16
        // becomes 17, and 17, being above 16, becomes 0.
        if (!vipManager.isRate()) {
            if (vipManager.getClickLetterTime() > 16) {
                vipManager.setClickLetterTime(0);
            } else {
                vipManager.setClickLetterTime(vipManager.getClickLetterTime() + 1);
            }
        }
        // Any exception in this block, for example from indexing letterModels, is caught at the
        // end and only printed. Steps that already ran before it stay in effect.
        try {
            if (vipManager.isMember()) {
                // Position 0 gets no popup and no sound.
                if (position == 0) {
                    return;
                }

                // remove the popup of the previous letter
                if (popupView != null && !popupHidden) {
                    // addView below throws if popupView still has a parent, so the popup from the
                    // previous tap is detached first.
                    contentView.removeView(popupView);
                }

                // anchor the popup to the content view
                popupLayoutParams.startToStart = contentView.getId();
                popupLayoutParams.topToTop = contentView.getId();

                // For position 1 this is record 219, and position 30 reads record 248; the cast
                // requires the list to hold LettersModel objects.
                final LettersModel letterModel = (LettersModel) letterModels.get(position + 218);
                Log.i("ContentFragmentSecond", "position: " + letterModels.get(position + 218));
                Log.i("ContentFragmentSecond", "view.getLeft(): " + (view.getLeft()) + ", view.getTop(): " + (view.getTop()));
                Log.i("ContentFragmentSecond", "view.getWidth(): " + (view.getWidth()) + ", view.getHeight(): " + (view.getHeight()));
                // The cases group positions by position % 12 and by row. Remainders 0–4 open the
                // popup to the right of the cell centre, and 5–11 shift it left by its width.
                // Positions below 108 open it below the centre, and 108–239 shift it up by its
                // height. Example: position 30 has 30 % 12 = 6 and is under 108, so it lands in
                // the second group.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                    case 72:
                    case 73:
                    case 74:
                    case 75:
                    case 76:
                    case 84:
                    case 85:
                    case 86:
                    case 87:
                    case 88:
                    case 96:
                    case 97:
                    case 98:
                    case 99:
                    case 100: {
                        Log.i("ContentFragmentSecond", "position1: " + position);
                        // The popup's top-left corner sits at the cell centre: a cell at left 100,
                        // top 40, sized 80 by 80 gives start margin 140 and top margin 80.
                        popupLayoutParams.setMargins(view.getLeft() + view.getWidth() / 2, view.getTop() + view.getHeight() / 2, 0, 0);
                        break;
                    }
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                    case 69:
                    case 70:
                    case 71:
                    case 77:
                    case 78:
                    case 79:
                    case 80:
                    case 81:
                    case 82:
                    case 83:
                    case 89:
                    case 90:
                    case 91:
                    case 92:
                    case 93:
                    case 94:
                    case 95:
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107: {
                        Log.i("ContentFragmentSecond", "position2: " + position);
                        // Shifted left by the popup's width so its right edge meets the cell
                        // centre; getWidth is the popup's size from its last layout pass.
                        popupLayoutParams.setMargins(view.getLeft() - popupView.getWidth() + view.getWidth() / 2, view.getTop() + view.getHeight() / 2, 0, 0);
                        break;
                    }
                    case 108:
                    case 109:
                    case 110:
                    case 111:
                    case 112:
                    case 120:
                    case 121:
                    case 122:
                    case 123:
                    case 124:
                    case 132:
                    case 133:
                    case 134:
                    case 135:
                    case 136:
                    case 144:
                    case 145:
                    case 146:
                    case 147:
                    case 148:
                    case 156:
                    case 157:
                    case 158:
                    case 159:
                    case 160:
                    case 168:
                    case 169:
                    case 170:
                    case 171:
                    case 172:
                    case 180:
                    case 181:
                    case 182:
                    case 183:
                    case 184:
                    case 192:
                    case 193:
                    case 194:
                    case 195:
                    case 196:
                    case 204:
                    case 205:
                    case 206:
                    case 207:
                    case 208:
                    case 216:
                    case 217:
                    case 218:
                    case 219:
                    case 220:
                    case 228:
                    case 229:
                    case 230:
                    case 231:
                    case 232:
                        Log.i("ContentFragmentSecond", "position3: " + position);
                        // Shifted up by the popup's height so its bottom edge meets the cell
                        // centre.
                        popupLayoutParams.setMargins(view.getLeft() + view.getWidth() / 2, view.getTop() - popupView.getHeight() + view.getHeight() / 2, 0, 0);
                        break;
                    case 113:
                    case 114:
                    case 115:
                    case 116:
                    case 117:
                    case 118:
                    case 119:
                    case 125:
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
                    case 143:
                    case 149:
                    case 150:
                    case 151:
                    case 152:
                    case 153:
                    case 154:
                    case 155:
                    case 161:
                    case 162:
                    case 163:
                    case 164:
                    case 165:
                    case 166:
                    case 167:
                    case 173:
                    case 174:
                    case 175:
                    case 176:
                    case 177:
                    case 178:
                    case 179:
                    case 185:
                    case 186:
                    case 187:
                    case 188:
                    case 189:
                    case 190:
                    case 191:
                    case 197:
                    case 198:
                    case 199:
                    case 200:
                    case 201:
                    case 202:
                    case 203:
                    case 209:
                    case 210:
                    case 211:
                    case 212:
                    case 213:
                    case 214:
                    case 215:
                    case 221:
                    case 222:
                    case 223:
                    case 224:
                    case 225:
                    case 226:
                    case 227:
                    case 233:
                    case 234:
                    case 235:
                    case 236:
                    case 237:
                    case 238:
                    case 239: {
                        Log.i("ContentFragmentSecond", "position4: " + position);
                        // Shifted both left and up so the popup's bottom-right corner meets the
                        // cell centre.
                        popupLayoutParams.setMargins(view.getLeft() - popupView.getWidth() + view.getWidth() / 2, view.getTop() - popupView.getHeight() + view.getHeight() / 2, 0, 0);
                        break;
                    }
                    // Reached for positions 240 and above. The popup's bottom-right corner then
                    // meets the cell's top-left corner instead of its centre.
                    default: {
                        Log.i("ContentFragmentSecond", "position5: " + position);
                        popupLayoutParams.setMargins(view.getLeft() - popupView.getWidth(), view.getTop() - popupView.getHeight(), 0, 0);
                    }
                }
                // The id is 0 when no drawable has this name.
                int imageResId = getResourceId("drawable", "korean" + position + "twobig");
                // Positions 1–12 and every multiple of 12 from 24 to 228 show the spelling tip and
                // the more-info button; all other cells show the example translation.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        Log.i("ContentFragmentSecond", "letterModel.getLetterSpellSkill()" + letterModel.getLetterSpellSkill());
                        translateText.setText("");
                        spellingSkillText.setText(ResourcesUtils.getStringOrRaw(getContext(), letterModel.getLetterSpellSkill()));
                        moreInfoImage.setVisibility(View.VISIBLE);
                        moreInfoImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), HangulVowelConsonantsDetailActivity.class);
                                // Maps the cell to a detail index. Above 11 it subtracts one per
                                // full 12, so 12 gives 11 and 24 gives 22. Positions up to 11 add
                                // 219, so 5 gives 224.
                                if (position > 11) {
                                    int letterNumber = position - position / 12;
                                    Log.i("ContentFragmentSecond", "cover:" + letterNumber);
                                    intent.putExtra("SELECT_LETTER", letterNumber);
                                } else {
                                    intent.putExtra("SELECT_LETTER", position + 219);
                                }
                                startActivity(intent);
                            }
                        });
                        break;
                    default:
                        // Multiples of 12 from 24 to 228 get the same spelling-tip content and
                        // detail mapping as the first group; the nested switch only separates them
                        // from the remaining cells.
                        switch (position) {
                            case 24:
                            case 36:
                            case 48:
                            case 60:
                            case 72:
                            case 84:
                            case 96:
                            case 108:
                            case 120:
                            case 132:
                            case 144:
                            case 156:
                            case 168:
                            case 180:
                            case 192:
                            case 204:
                            case 216:
                            case 228:
                                Log.i("ContentFragmentSecond", "letterModel.getLetterSpellSkill()" + letterModel.getLetterSpellSkill());
                                translateText.setText("");
                                spellingSkillText.setText(ResourcesUtils.getStringOrRaw(getContext(), letterModel.getLetterSpellSkill()));
                                moreInfoImage.setVisibility(View.VISIBLE);
                                moreInfoImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), HangulVowelConsonantsDetailActivity.class);
                                        if (position > 11) {
                                            int letterNumber = position - position / 12;
                                            Log.i("ContentFragmentSecond", "cover:" + letterNumber);
                                            intent.putExtra("SELECT_LETTER", letterNumber);
                                        } else {
                                            intent.putExtra("SELECT_LETTER", position + 219);
                                        }
                                        startActivity(intent);
                                    }
                                });
                                break;
                            default:
                                Log.i("ContentFragmentSecond", "letterModel.getLetterExamplesTranslate():" + letterModel.getLetterExamplesTranslate());
                                // Cells without a spelling tip hide the more-info button, so the
                                // listener set by an earlier tap cannot be reached.
                                moreInfoImage.setVisibility(View.GONE);
                                spellingSkillText.setText("");
                                // A null translation clears the text instead of leaving the
                                // previous tap's translation showing.
                                if (letterModel.getLetterExamplesTranslate() != null) {
                                    translateText.setText(ResourcesUtils.getStringOrRaw(getContext(), letterModel.getLetterExamplesTranslate()));
                                } else {
                                    translateText.setText("");
                                }
                        }
                }
                letterImage.setImageResource(imageResId);

                // The params carry this tap's constraints and margins, so they are applied before
                // addView.
                popupView.setLayoutParams(popupLayoutParams);
                contentView.addView(popupView);
                // Marks the popup as shown so the next tap or the cancel button removes it.
                popupHidden = false;

                //spell the letter name
                spellingClickText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positions 1–11 replay the cell's own sound. Position 12 and the
                        // multiples of 12 up to 228 play the record's name voice. Every other cell
                        // plays the record's two part voices, then the cell sound.
                        switch (position) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11: {
                                voicePlayer.playAsset(getContext(), bigItemName);
                                break;
                            }
                            case 12:
                            case 24:
                            case 36:
                            case 48:
                            case 60:
                            case 72:
                            case 84:
                            case 96:
                            case 108:
                            case 120:
                            case 132:
                            case 144:
                            case 156:
                            case 168:
                            case 180:
                            case 192:
                            case 204:
                            case 216:
                            case 228: {
                                Log.i("ContentFragmentSecond", "letterModel.getLetterNameVoice():" + letterModel.getLetterNameVoice());
                                voicePlayer.playAsset(getContext(), letterModel.getLetterNameVoice());
                                break;
                            }

                            default: {
                                Log.i("ContentFragmentSecond", "letterModel.getLetterFVoice():" + letterModel.getLetterFVoice() + ",letterModel.getLetterSVoice()" + letterModel.getLetterSVoice());
                                // Asset names are built by prefixing korean to the lowercased
                                // voice fields of the record.
                                final String firstVoice = "korean" + letterModel.getLetterFVoice().toLowerCase();
                                final String secondVoice = "korean" + letterModel.getLetterSVoice().toLowerCase();
                                voicePlayer.playAsset(getContext(), firstVoice);
                                // The three sounds play at 0, 1200 and 2400 ms. The posted
                                // runnables are removed when another cell is tapped or the
                                // fragment is destroyed, not when the popup is dismissed.
                                getHandler(LetterContentSecondFragment.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        voicePlayer.playAsset(getContext(), secondVoice);
                                        getHandler(LetterContentSecondFragment.this).sendEmptyMessage(0);
                                    }
                                }, 1200);
                                getHandler(LetterContentSecondFragment.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        voicePlayer.playAsset(getContext(), bigItemName);
                                        getHandler(LetterContentSecondFragment.this).sendEmptyMessage(0);
                                    }
                                }, 2400);
                                break;
                            }
                        }
                    }
                });

                //speak the letter example
                translateClickText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cells that show a spelling tip replay the cell sound; every other cell
                        // plays the example's original voice.
                        switch (position) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 24:
                            case 36:
                            case 48:
                            case 60:
                            case 72:
                            case 84:
                            case 96:
                            case 108:
                            case 120:
                            case 132:
                            case 144:
                            case 156:
                            case 168:
                            case 180:
                            case 192:
                            case 204:
                            case 216:
                            case 228: {
                                Log.i("ContentFragmentSecond", "letter:" + letters.get(position - 1) + "tvShowLetterTranslateClick");
                                voicePlayer.playAsset(getContext(), bigItemName);
                                break;
                            }

                            default: {
                                Log.i("ContentFragmentSecond", "letter:" + letterModel.getLetterExamplesOriginalVoice());
                                voicePlayer.playAsset(getContext(), letterModel.getLetterExamplesOriginalVoice());
                            }
                        }
                    }
                });

                // Replays the tapped cell's sound.
                showClickText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voicePlayer.playAsset(getContext(), bigItemName);
                    }
                });

                // Each accepted tap plays the cell sound once right away, independent of the popup
                // buttons.
                voicePlayer.playAsset(getContext(), bigItemName);

            } else {
                // Non-members get an upgrade dialog instead of the popup; the click counter above
                // has already been updated by then.
                AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.letter_upgrage_title))
                        .setMessage(getContext().getString(R.string.vip_upgrade_detail))
                        .setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getContext().getString(R.string.upgrade), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Upgrade closes the dialog and then opens VipMembershipActivity.
                                Intent i = new Intent(getContext(), VipMembershipActivity.class);
                                startActivity(i);
                            }
                        }).create();

                // show() must run before the getButton calls below, which return null until the
                // dialog has been shown.
                alertDialog.show();
                //change button color
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPink));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);

            }
        } catch (final Exception e) {
            // The trace is only printed; the tap ends at the step that failed.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed sounds and messages so none of them play after the fragment is
        // destroyed.
        getHandler(this).removeCallbacksAndMessages(null);
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
     * the fragment; the delayed sound runnables run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Static accessor used by the tap handler, its delayed runnables and onDestroy to reach the
     * shared Handler.
     */
    public static Handler getHandler(LetterContentSecondFragment fragment) {
        return fragment.handler;
    }
}
