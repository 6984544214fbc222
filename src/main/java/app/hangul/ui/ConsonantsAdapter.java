/*
 * Shows the consonant images as a grid-style list under one header row, reading the entries from a
 * string-array resource. Tapping a row parses a numeric letter id out of that row's title. It then
 * either asks for an upgrade, asks for a storage permission, or opens the letter detail screen.
 * Position 0 is the caller's header view, and position p binds title index p − 1. A free limit
 * shared across the adapter decides which rows need membership. That limit drops to zero for the
 * rest of the adapter's life once a member is seen.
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

public class ConsonantsAdapter extends RecyclerView.Adapter {

    public final LayoutInflater layoutInflater;
    public final Context context;
    public SecuredPrefs userManager;
    /**
     * Non-members may open indexes 0 to 8. Index 9 and above show the upgrade dialog instead.
     */
    public int freeLimit = 9;
    public String[] titles;

    public View headerView;
    /**
     * Intent extra key under which the detail screen receives the parsed letter id.
     */
    public String extraKeySelectLetter = "SELECT_LETTER";

    public ConsonantsAdapter(Context context, View headerView) {
        this.context = context;
        this.headerView = headerView;
        this.layoutInflater = LayoutInflater.from(context);


        // This must run in the constructor, because getItemCount reads titles.length and would
        // fail on a null array.
        loadTitles();
        this.userManager = SecuredPrefs.getInstance(context);
    }

    @Override
    @NonNull
    public ConsonantViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent,
            final int viewType) {
        // Only position 0 gets view type 0, so the header holder always wraps the single
        // headerView passed to the constructor.
        if (viewType == 0) {
            return new ConsonantViewHolder(headerView);
        } else {
            final View layout = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.section_hangul_consonants_item, parent, false);
            return new ConsonantViewHolder(layout);
        }
    }

    public void loadTitles() {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.letters_consonants);
        // Element-by-element copy of the resource array, with the same length and order.
        titles = new String[names.length];
        for (int i =0;i<names.length;i++) {
            titles[i] = names[i];
        }
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public void bindItem(final ConsonantViewHolder holder, final int position) {
        if (isHeaderPosition(position)) {
            return;
        }

        // Shifts past the header: position 4 becomes index 3, which loads drawable "consonant3".
        final int index = position - 1;
        String imageName = "consonant"+index;
        try {
            final int resId = DisplayUtil.getResourceId("drawable", imageName, context);
            holder.image.setImageResource(resId);


            Log.i("AboutHangulDetailVowelsAdapter", "hangulVowelsTitles[position]:"+titles[index]);
            // Drops the first 9 characters, the length of "consonant", so a title "consonant12"
            // leaves "12".
            final String letterId = titles[index].substring(9);

            Log.i("AboutHangulDetailVowelsAdapter", "hangulVowelsTitles[position]:"+letterId);
            // The placeholder entry "consonantnone555" gets no click listener, and loses the one of
            // a reused holder.
            if (!titles[index].equals("consonantnone555")) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id string is parsed only when the row is tapped, not while it is
                        // bound.
                        final int clickId = Integer.valueOf(letterId);
                        Log.i("AboutHangulDetailVowelsAdapter", "onItemConsonantsViewClicked:"+clickId);
                        // Id 14 does nothing on a tap: no dialog and no navigation.
                        if (clickId == 14) {
                            return;
                        }

                        // Membership is checked on every tap. Once it is true, freeLimit stays 0,
                        // so the gate below is off for every later tap in this adapter.
                        if (userManager.isMember()) {
                            freeLimit = 0;
                        }
                        // The gate uses the row index, not the letter id. For a non-member, index
                        // 8 passes and index 9 shows the upgrade dialog.
                        if (freeLimit > 0 && index >= freeLimit) {
                            showUpgradeDialog();
                        } else {
                            // The detail screen is opened only when OssFileUtil.hasPermission
                            // reports the storage permission. Otherwise the tap ends at the
                            // permission dialog.
                            if (!OssFileUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                showPermissionDialog();
                                return;
                            }
                            Intent intent = new Intent(context, HangulVowelConsonantsDetailActivity.class);
                            intent.putExtra(extraKeySelectLetter, clickId);
                            // Started from the adapter's context rather than from a fragment or
                            // activity reference.
                            context.startActivity(intent);
                        }
                    }

                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        } catch (Exception e) {
            // A binding failure is printed. The holder keeps the image and click listener from its
            // previous binding.
            e.printStackTrace();
        }
    }

    public void showPermissionDialog () {
        // The dialog has only a Cancel button, which just dismisses it.
        AlertDialog mDialog =  new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.error)).setMessage(context.getString(R.string.need_permission))
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mDialog.show();
        // Button colors are set after show() because AlertDialog creates its buttons when it is
        // first shown.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPink));
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
    }


    /**
     * The Upgrade button closes the dialog before it starts the membership screen. Cancel only
     * closes it.
     */
    public final void showUpgradeDialog() {
        AlertDialog mDialog = new AlertDialog.Builder(context)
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
        ConsonantViewHolder itemHolder = (ConsonantViewHolder) holder;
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
        // Title count plus the header row: with 15 titles, positions 0 to 15.
        return titles.length+1;
    }

    /**
     * The header and the item rows share this holder type. On the header view, the image lookup
     * may find nothing, but bindItem never uses the image for position 0.
     */
    public class ConsonantViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ConsonantViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.ig_hangul_consonants_item);


        }
    }

}
