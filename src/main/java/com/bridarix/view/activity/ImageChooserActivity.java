/*
 * Single-image picker with two stages on one screen: a list of folders that contain images, then a
 * grid of the chosen folder's images. Folders come from the media store plus a direct scan of DCIM
 * and Pictures. Choosing a folder fills the shared images list behind the grid, and choosing a
 * grid cell ends the screen with RESULT_OK and that path. Back, from the system key or the bar's
 * left area, returns from the grid to the folder list before it closes the screen.
 */
package com.bridarix.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridarix.R;
import com.bridarix.util.FilePathUtils;
import com.bridarix.view.adapter.ImageChooserAdapter;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 从相册选一张图片:先列出含图片的目录,点目录后显示其中的图片,点图片返回。
 * 结果: RESULT_OK, extra "path" 为只含所选图片路径的 ArrayList&lt;String&gt;。
 */
public class ImageChooserActivity extends BaseActivity {

    private ListView lvDirs;
    private GridView gvImages;
    /**
     * Paths shown in the grid; replaced on every folder choice and read by imageAdapter.
     */
    private final List<String> images = new ArrayList<>();
    private BaseAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_chooser);
        // −1 means no right-side icon.
        initActionBar("选择图片", -1);
        lvDirs = findViewById(R.id.lv_dirs);
        gvImages = findViewById(R.id.gv_images);
        final List<String> dirs = findImageDirs();
        // Shows the empty-state view when no folder was found. The folder list is computed once,
        // so new images only appear after the screen is reopened.
        findViewById(R.id.tv_empty).setVisibility(dirs.isEmpty() ? View.VISIBLE : View.GONE);
        lvDirs.setAdapter(new ImageChooserAdapter(this, dirs));
        lvDirs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dirs is captured by the listener, and positions match the list adapter built
                // from the same list.
                showImages(new File(dirs.get(position)));
            }
        });
        imageAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when one is available. New cells take the grid's column
                // width as their height, which makes them square.
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(ct);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, gvImages.getColumnWidth()));
                }
                // Loading into a recycled ImageView replaces Glide's earlier request for that
                // view, so an old image does not land in a reused cell.
                Glide.with(ImageChooserActivity.this).load(new File(images.get(position))).centerCrop().into(iv);
                return iv;
            }
        };
        gvImages.setAdapter(imageAdapter);
        gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<>();
                result.add(images.get(position));
                // The result is a one-element list under the "path" extra.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("path", result));
                finish();
            }
        });
    }

    /** 媒体库中图片所在的目录,以及 DCIM、Pictures 下含图片的目录 */
    private List<String> findImageDirs() {
        // Removes duplicates and keeps insertion order: media-store folders come first, in order
        // of their newest image, then scanned ones.
        LinkedHashSet<String> dirs = new LinkedHashSet<>();
        // Only the DATA column (absolute file path) is queried, newest modification first.
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                String path = c.getString(0);
                // Entries without a path, or whose folder no longer exists, are skipped.
                File parent = path == null ? null : new File(path).getParentFile();
                if (parent != null && parent.isDirectory()) dirs.add(parent.getAbsolutePath());
            }
            c.close();
        }
        for (String type : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            // Only the root and its immediate subfolders are checked, not deeper levels.
            File root = Environment.getExternalStoragePublicDirectory(type);
            List<File> candidates = new ArrayList<>();
            candidates.add(root);
            File[] subs = root.listFiles();
            if (subs != null) candidates.addAll(Arrays.asList(subs));
            for (File dir : candidates) {
                // A folder counts only if it holds at least one picture file by extension.
                if (!listPictures(dir).isEmpty()) dirs.add(dir.getAbsolutePath());
            }
        }
        return new ArrayList<>(dirs);
    }

    /** 目录中的图片,新的在前 */
    private List<File> listPictures(File dir) {
        List<File> pictures = new ArrayList<>();
        // Non-directories and unreadable folders give an empty list.
        File[] files = dir.isDirectory() ? dir.listFiles() : null;
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile() && FilePathUtils.isPicture(files[i])) pictures.add(files[i]);
        }
        Collections.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments are swapped relative to natural order, so the newest lastModified
                // comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return pictures;
    }

    private void showImages(File dir) {
        images.clear();
        for (File f : listPictures(dir)) images.add(f.getAbsolutePath());
        // The grid redraws from the refilled list.
        imageAdapter.notifyDataSetChanged();
        // The folder name stays as the title until back restores the chooser title.
        setTitle(dir.getName());
        lvDirs.setVisibility(View.GONE);
        gvImages.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // A visible grid means the user is inside a folder.
        if (gvImages.getVisibility() == View.VISIBLE) {
            gvImages.setVisibility(View.GONE);
            lvDirs.setVisibility(View.VISIBLE);
            setTitle("选择图片");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_layout_left) {
            // The bar's back area goes through the same two-step back handling instead of
            // BaseActivity's direct finish.
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }
}
