// Stand-in for the loopeer ImageGroupView library: a grid (three columns, up to nine photos) built
// in code. It shows the network photos given to setNetworkPhotos and the local photos the user
// picked, each loaded with Universal Image Loader; a tapped photo opens full size in a dialog (a tap
// closes it). While the add button is shown (the default; showAddButton(false) hides it), tapping
// it opens MultiImageSelectorActivity for the remaining slots, ticked with the current local
// picks; the result comes back to a headless support Fragment added through the FragmentManager
// given by setFragmentManager, and the ticked paths become the local photos (getLocalUrls).
package com.loopeer.android.librarys.imagegroupview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class ImageGroupView extends GridLayout {

    private static final int MAX_PHOTOS = 9;

    private final ArrayList<String> networkPhotos = new ArrayList<>();
    private final ArrayList<String> localPhotos = new ArrayList<>();
    private boolean showAddButton = true;
    private FragmentManager fragmentManager;

    public ImageGroupView(Context context) {
        this(context, null);
    }

    public ImageGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        rebuild();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setNetworkPhotos(ArrayList<String> urls) {
        networkPhotos.clear();
        networkPhotos.addAll(urls);
        rebuild();
    }

    public void showAddButton(boolean show) {
        showAddButton = show;
        rebuild();
    }

    /** The paths of the local photos picked by the user (a copy). */
    public ArrayList<String> getLocalUrls() {
        return new ArrayList<>(localPhotos);
    }

    /** True when no photo, network or local, is shown. */
    public boolean isEmpty() {
        return networkPhotos.isEmpty() && localPhotos.isEmpty();
    }

    void setLocalPhotos(ArrayList<String> paths) {
        localPhotos.clear();
        localPhotos.addAll(paths);
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        for (String url : networkPhotos) addPhoto(url);
        for (String path : localPhotos) addPhoto(path.contains("://") ? path : "file://" + path);
        if (showAddButton && networkPhotos.size() + localPhotos.size() < MAX_PHOTOS) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(Color.GRAY);
            add.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick();
                }
            });
            addView(add, cellParams());
        }
    }

    private LayoutParams cellParams() {
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams();
        params.width = size;
        params.height = size;
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private void addPhoto(final String uri) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        ImageLoader.getInstance().displayImage(uri, image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullSize(uri);
            }
        });
        addView(image, cellParams());
    }

    private void showFullSize(String uri) {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage(uri, image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    private void pick() {
        PickFragment fragment = new PickFragment();
        fragment.groupView = this;
        fragmentManager.beginTransaction().add(fragment, "ImageGroupView.pick").commitNowAllowingStateLoss();
        Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, MAX_PHOTOS - networkPhotos.size());
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, new ArrayList<>(localPhotos));
        fragment.startActivityForResult(intent, 1);
    }

    /** Headless Fragment that receives the picker's result for one ImageGroupView. */
    public static class PickFragment extends Fragment {
        ImageGroupView groupView;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (groupView != null && resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (paths != null) groupView.setLocalPhotos(paths);
            }
        }
    }
}
