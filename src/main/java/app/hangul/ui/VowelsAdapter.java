/*
 * Shows the vowel images as a list under one header row, using titles from a string-array
 * resource. Tapping a row parses a numeric letter id out of that row's title. It then either shows
 * an upgrade prompt, asks for storage permission, or opens the letter detail screen. Position 0 is
 * the caller's header view, and position p binds title index p − 1. One free limit, shared by
 * every row, gates access. It is set to zero for the rest of the adapter's life the first time a
 * tap finds a member.
 */
package app.hangul.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;
import com.lanrazo.koreanphrases.hangul.HangulVowelConsonantsDetailActivity;

import app.phrase.DisplayUtil;
import app.phrase.OssFileUtil;
import app.phrase.SecuredPrefs;

public class VowelsAdapter extends RecyclerView.Adapter {

    public final LayoutInflater layoutInflater;
    public final Context context;
    public SecuredPrefs userManager;
    /**
     * Non-members may open indexes 0 to 11. Index 12 and above show the upgrade dialog.
     */
    public int freeLimit = 12;
    public String[] titles;

    public View headerView;
    /**
     * Intent extra key that carries the parsed letter id to the detail screen.
     */
    public String extraKeySelectLetter = "SELECT_LETTER";

    public VowelsAdapter(Context context, View headerView) {
        this.context = context;
        this.headerView = headerView;
        this.layoutInflater = LayoutInflater.from(context);

        // Runs before any count query, since getItemCount reads titles.length.
        loadTitles();
        this.userManager = SecuredPrefs.getInstance(context);
    }

    @Override
    @NonNull
    public VowelViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent,
            final int viewType) {
        // Only position 0 has view type 0, so the header row always wraps the constructor's
        // headerView.
        if (viewType == 0) {
            return new VowelViewHolder(headerView);
        } else {
            final View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.section_hangul_consonants_item, parent, false);
            return new VowelViewHolder(layout);
        }
    }

    public void loadTitles() {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.letters_vowels);
        // Copy with the same length and order as the resource array.
        titles = new String[names.length];
        for (int i =0;i<names.length;i++) {
            titles[i] = names[i];
        }
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public void bindItem(final VowelViewHolder holder, final int position) {
        if (isHeaderPosition(position)) {
            return;
        }

        // Shifts past the header: position 1 becomes index 0, which loads drawable "vowel0".
        final int index = position - 1;
        String imageName = "vowel"+index;
        try {
            final int resId = DisplayUtil.getResourceId("drawable", imageName, context);
            holder.image.setImageResource(resId);


            Log.i("AboutHangulDetailVowelsAdapter", "hangulVowelsTitles[position]:"+titles[index]);
            // Drops the 5-character prefix "vowel", so a title "vowel7" leaves "7".
            final String letterId = titles[index].substring(5);

            Log.i("AboutHangulDetailVowelsAdapter", "hangulVowelsTitles[position]:"+letterId);
            // The placeholder entry "vowelnone555" is left without a click listener, and loses the
            // one of a reused holder.
            if (!titles[index].equals("vowelnone555")) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is parsed when the row is tapped, not when it is bound.
                        final int clickId = Integer.valueOf(letterId);
                        Log.i("AboutHangulDetailVowelsAdapter", "onItemConsonantsViewClicked:"+clickId);
                        // Ids 11 and 12 do nothing on a tap: no dialog, no permission check and no
                        // navigation.
                        if (clickId == 11 || clickId == 12) {
                            return;
                        }
                        // Membership is checked on every tap. Once it is true, freeLimit remains 0
                        // for every later tap in this adapter.
                        if (userManager.isMember()) {
                            freeLimit = 0;
                        }
                        // The gate uses the row index. For a non-member, index 11 passes and index
                        // 12 shows the upgrade dialog.
                        if (freeLimit > 0 && index >= freeLimit) {
                            showUpgradeDialog();
                        } else {
                            // The detail screen opens only when OssFileUtil.hasPermission reports
                            // the storage permission. Otherwise the tap ends at the permission
                            // dialog.
                            if (!OssFileUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                showPermissionDialog();
                                return;
                            }

                            Intent intent = new Intent(context, HangulVowelConsonantsDetailActivity.class);
                            intent.putExtra(extraKeySelectLetter, clickId);
                            context.startActivity(intent);
                        }
                    }

                });
            } else {
                // Without this reset, a recycled holder showing the placeholder would keep the
                // previous letter's listener.
                holder.itemView.setOnClickListener(null);
            }
        } catch (Exception e) {
            // A binding failure is printed. The holder keeps whatever its previous binding set.
            e.printStackTrace();
        }
    }

    public void showPermissionDialog () {
        // The dialog has only a Cancel button, which closes it.
        AlertDialog mDialog =  new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.error)).setMessage(context.getString(R.string.need_permission))
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mDialog.show();
        // Colors are set after show(), since the dialog's buttons are created when it is shown.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPink));
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    /**
     * Cancel only dismisses. Upgrade dismisses and then starts the membership screen.
     */
    private void showUpgradeDialog() {
        AlertDialog mDialog =  new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.letter_upgrage_title)).setMessage(context.getString(R.string.vip_upgrade_detail))
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.upgrade), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openVipMembership();
                    }
                }).create();
        mDialog.show();
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPink));
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }

    public void openVipMembership() {
        Intent intent = new Intent(context, VipMembershipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(
            @NonNull final RecyclerView.ViewHolder holder,
            final int position) {
        VowelViewHolder itemHolder = (VowelViewHolder) holder;
        bindItem(itemHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position)
                ? 0
                : 1;
    }

    @Override
    public int getItemCount() {
        // Title count plus one header row.
        return titles.length+1;
    }

    /**
     * The header and the item rows share this holder type. The image lookup on the header view may
     * find nothing, but position 0 is never bound.
     */
    public class VowelViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public VowelViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.ig_hangul_consonants_item);


        }
    }

}
