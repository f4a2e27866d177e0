/*
 * Each page keeps its asset path, title, caption and caption visibility in its arguments bundle,
 * so the fragment manager can recreate it, while the ImageLoader sits in a plain field and is
 * rebuilt from the activity when missing. onCreateView keeps the caption layout so that
 * setCaptionsVisible can toggle it, until onDestroyView drops the reference. setCaptionsVisible
 * writes the new state to the arguments first, so a view built later starts with the right
 * visibility.
 */
package com.mivorio.dev690869.app742953;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, loaded through the activity's ImageLoader, with its
 * title and caption over it.
 */
public final class PhotoViewerFragment extends Fragment {

    /**
     * Argument keys: newInstance writes them and onCreateView reads them, so both must use the
     * same names.
     */
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageLoader loader;
    private View captionLayout;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageLoader loader) {
        Bundle arguments = new Bundle();
        arguments.putString(ASSET_PATH, assetPath);
        arguments.putString(TITLE, title);
        arguments.putString(CAPTION, caption);
        arguments.putBoolean(CAPTIONS_VISIBLE, captionsVisible);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(arguments);
        // The loader is not stored in the bundle, so it lasts only as long as this instance.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle arguments = getArguments();

        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // A page restored by the fragment manager after recreation was not handed a loader.
        if (loader == null) {
            loader = ImageLoader.create(getActivity());
        }
        BitmapDrawable image = loader.loadImage(arguments.getString(ASSET_PATH), new ImageLoader.ImageCallback() {
            @Override
            public final void onImageLoaded(BitmapDrawable loaded) {
                photo.setImageDrawable(loaded);
            }
        });
        // When loadImage returns an image it is shown now; otherwise the photo stays empty until
        // the callback sets one on the captured ImageView.
        if (image != null) {
            photo.setImageDrawable(image);
        }
        // A long press on the photo builds its context menu through this fragment's context-menu
        // callbacks.
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(arguments.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(arguments.getString(CAPTION));
        captionLayout = view.findViewById(R.id.caption_layout);
        // INVISIBLE rather than GONE keeps the caption's space, so the page layout does not shift
        // when it toggles.
        captionLayout.setVisibility(arguments.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old view be freed while the fragment lives on, and makes
        // setCaptionsVisible skip the view part.
        captionLayout = null;
    }

    /**
     * Shows or hides the title and caption; an animated change fades them in or out.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionLayout == null) {
            return;
        }
        // The final visibility is set right away; the fade only animates toward it.
        captionLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            Animation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            // Posting defers the start of the fade to the view's message queue, after this call
            // has returned.
            captionLayout.post(new AnimationStarter(captionLayout, fade));
        }
    }
}
