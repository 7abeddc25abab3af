/*
 * Shows the device's image folders as a list and hands the images of a chosen folder to
 * SelectImgGridViewActivity. onCreateView queries MediaStore for non-GIF images newest first, and
 * loadBuckets turns the rows into one BucketEntry per folder for the adapter. A tap runs
 * openBucket, which starts the grid for result on the host activity with the position from
 * newInstance and the needOriginal flag. The instance is retained across configuration changes.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sylevo.cp365.R;
import com.sylevo.cp365.adapter.SelectImgListViewAdapter;
import com.sylevo.cp365.provider.BucketEntry;
import com.sylevo.cp365.ui.activity.SelectImgGridViewActivity;
import com.sylevo.cp365.util.MediaChooserUtil;

import java.util.ArrayList;

public class BucketImageFragment extends BaseFragment {
    /**
     * Rebuilt empty in each onCreateView; duplicates are skipped through contains, so
     * deduplication rests on BucketEntry's equals.
     */
    ArrayList<BucketEntry> bucketEntries;
    private SelectImgListViewAdapter adapter;
    private ListView listView;
    int position;
    final String className = BucketImageFragment.class.getSimpleName();
    boolean needOriginal;

    public BucketImageFragment() {
        setRetainInstance(true);
    }

    /**
     * Columns are read by projection index: 0 bucket id, 1 bucket name, 2 file path. Since rows
     * come newest first, each folder takes its place in the list by its most recent image, given
     * that contains treats entries of one folder as equal. An empty result leaves the list without
     * an adapter, and the cursor is closed in every case.
     */
    private void loadBuckets(final Cursor cursor) {
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        try {
            while (cursor.moveToNext()) {
                BucketEntry entry = new BucketEntry(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2));
                if ((!bucketEntries.contains(entry))) {
                    bucketEntries.add(entry);
                }
            }

            if (cursor.getCount() > 0) {
                adapter = new SelectImgListViewAdapter(getActivity(), bucketEntries);
                listView.setAdapter(adapter);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Collects the image paths of the chosen bucket and opens the grid to pick from
    private void openBucket(int index) {
        String bucketName = bucketEntries.get(index).getBucketName();
        Cursor cursor = MediaChooserUtil.queryImagesInBucket(getActivity(), bucketName);
        ArrayList<String> imagePaths = new ArrayList<String>();
        // A null cursor yields an empty path list; each row's _data column holds the image's file
        // path.
        for (int i = 0; cursor != null && i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            imagePaths.add(cursor.getString(cursor.getColumnIndex("_data")).toString());
        }
        if (cursor != null) {
            cursor.close();
        }
        Intent intent = new Intent(getActivity(), SelectImgGridViewActivity.class);
        intent.putStringArrayListExtra("img_list", imagePaths);
        intent.putExtra("isNeedOriginal", needOriginal);
        intent.putExtra(MediaChooserUtil.POSITION_KEY, position);
        // Started from the host activity, so request code 36 arrives in the activity's
        // onActivityResult rather than this fragment's.
        getActivity().startActivityForResult(intent, 36);
    }

    /**
     * position travels in the arguments because onCreateView reads it from there.
     */
    public static BucketImageFragment newInstance(int position) {
        BucketImageFragment fragment = new BucketImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MediaChooserUtil.POSITION_KEY, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void setNeedOriginal(boolean needOriginal) {
        this.needOriginal = needOriginal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.select_img_fragment_layout, container, false);
        listView = (ListView) view.findViewById(R.id.select_img_fragment_listview);
        // Image loading keeps running during slow scrolls and pauses only during flings.
        PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        listView.setOnScrollListener(pauseOnScrollListener);
        bucketEntries = new ArrayList<BucketEntry>();
        position = getArguments().getInt(MediaChooserUtil.POSITION_KEY);
        String[] projection = { MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA };
        String sel = MediaStore.Images.Media.MIME_TYPE + " != 'image/gif'";
        String order = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, sel, null, order);
        loadBuckets(cursor);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int index, long id) {
                openBucket(index);
            }
        });
        return view;
    }

    private final int MODE_FIRST = 0;
    private final int MODE_SECOND = 1;
    private final int MODE_THIRD = 2;
}
