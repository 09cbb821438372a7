/*
 * Keeps a reusable grid of bitmaps for a frame that is split into JPEG slices. decodeSlices
 * reallocates the grid whenever the frame size or slice size in the metadata changes, then decodes
 * each named slice into its cell, reusing the cell's bitmap when the size matches. Any exception
 * while decoding releases the whole grid. checkValid confirms that all dimensions are positive and
 * every cell holds a bitmap.
 */
package com.valvirex.sdk.module.content;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;

import java.io.ByteArrayInputStream;

public class SliceBitmapMgr {

    private int mRow = 0;

    private int mColumn = 0;

    private int mWidth = 0;

    private int mHeight = 0;

    private int mSliceWidth = 0;

    private int mSliceHeight = 0;

    /**
     * Null until a valid size is allocated, and again after a release or when the metadata gives
     * non-positive sizes.
     */
    private Bitmap mMatrix[][] = null;

    public Bitmap[][] getMatrix() {
        return mMatrix;
    }

    /**
     * 将内容帧中的各个切片图片解码到位图矩阵中，尺寸变化时重新分配矩阵
     *
     * @param contentFrame
     * @return
     */
    public boolean decodeSlices(ContentFrame contentFrame) {

        // Any change in frame width, height or slice size discards the previous grid and all its
        // bitmaps.
        if (mMatrix == null
                || mWidth != contentFrame.getMetadata().getWidth()
                || mHeight != contentFrame.getMetadata().getHeight()
                || mSliceWidth != contentFrame.getMetadata().getSliceWidth()
                || mSliceHeight != contentFrame.getMetadata().getSliceHeight()) {

            allocateMatrix(contentFrame);
        }

        ByteArrayInputStream is = null;
        try {
            // Keys are row-major slice indexes: with 3 columns, key 7 goes to row 2, column 1. A
            // zero column count or an out-of-range key throws, and the catch below releases the
            // grid.
            for (Integer key : contentFrame.getMetadata().getSliceNames().keySet()) {
                String jpgName = contentFrame.getMetadata().getSliceNames().get(key);
                if (jpgName == null) {
                    return false;
                }

                byte[] array = contentFrame.getSlices().get(jpgName);
                if (array == null) {
                    return false;
                }

                int row = key / mColumn;
                int col = key % mColumn;

                // 计算图片大小
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the JPEG's bounds, to size the target bitmap.
                options.inJustDecodeBounds = true;
                is = new ByteArrayInputStream(array);
                BitmapFactory.decodeStream(is, null, options);

                if (mMatrix[row][col] == null) {
                    mMatrix[row][col] = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                } else if (mMatrix[row][col].getWidth() != options.outWidth
                        || mMatrix[row][col].getHeight() != options.outHeight) {
                    // A cell whose size no longer matches is recycled before it is replaced.
                    mMatrix[row][col].recycle();
                    mMatrix[row][col] = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                }

                is = new ByteArrayInputStream(array);
                BitmapFactory.Options optionsData = new BitmapFactory.Options();
                // The slice is decoded into the existing mutable bitmap; cells not named in this
                // frame keep the previous frame's bitmap.
                optionsData.inBitmap = mMatrix[row][col];
                optionsData.inMutable = true;
                optionsData.inSampleSize = 1;
                mMatrix[row][col] = BitmapFactory.decodeStream(is, null, optionsData);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseMatrix();
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fails if any cell is still null, for example on the first frame after allocation when not
     * every slice was sent.
     */
    public boolean checkValid() {
        if (mRow <= 0 || mColumn <= 0 || mWidth <= 0
                || mHeight <= 0 || mSliceHeight <= 0 || mSliceWidth <= 0) {
            L.w("checkValid false"
                    + " row " + mRow
                    + " mColumn " + mColumn
                    + " mWidth " + mWidth
                    + " mHeight " + mHeight
                    + " mSliceHeight " + mSliceHeight
                    + " mSliceWidth " + mSliceWidth);
            return false;
        }

        if (mMatrix == null) {
            L.w("checkValid false mMatrix is null");
            return false;
        }

        for (int i = 0; i < mRow; i++) {
            for (int j = 0; j < mColumn; j++) {
                if (mMatrix[i][j] == null) {
                    L.w("checkValid false mMatrix[" + i + "][" + j + "]  is null");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Loops over mRow and mColumn, so it must run while they still describe the grid being
     * released.
     */
    private void releaseMatrix() {
        if (mMatrix != null) {
            for (int i = 0; i < mRow; i++) {
                for (int j = 0; j < mColumn; j++) {
                    if (mMatrix[i][j] != null) {
                        mMatrix[i][j].recycle();
                    }
                }
            }
        }
        mMatrix = null;
    }

    private void allocateMatrix(ContentFrame contentFrame) {
        // Releases first, while the old dimensions are still in place, as releaseMatrix needs.
        releaseMatrix();

        mWidth = contentFrame.getMetadata().getWidth();
        mHeight = contentFrame.getMetadata().getHeight();
        mSliceWidth = contentFrame.getMetadata().getSliceWidth();
        mSliceHeight = contentFrame.getMetadata().getSliceHeight();

        if (mSliceWidth != 0) {
            // Ceiling division: a width of 1920 with 512-pixel slices gives (1920 + 511) / 512 = 4
            // columns; a height of 1080 gives 3 rows.
            mColumn = (mWidth + mSliceWidth - 1) / mSliceWidth;
        } else {
            mColumn = 0;
        }

        if (mSliceHeight != 0) {
            mRow = (mHeight + mSliceHeight - 1) / mSliceHeight;
        } else {
            mRow = 0;
        }

        if (mRow <= 0 || mColumn <= 0 || mWidth <= 0
                || mHeight <= 0 || mSliceHeight <= 0 || mSliceWidth <= 0) {
            // Leaves mMatrix null, so decoding then fails and checkValid returns false.
            return;
        }
        mMatrix = new Bitmap[mRow][mColumn];
    }

}
