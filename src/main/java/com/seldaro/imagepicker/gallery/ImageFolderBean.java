package com.seldaro.imagepicker.gallery;

/**
 * One folder of the gallery: its path, cover, shown name and item count. Two folders are equal
 * when their paths are, so a video scan can find the image folder of the same directory.
 */
public class ImageFolderBean {
    private String mDir;
    private String mFirstImagePath;
    private String mName;
    private int mCount;
    /**
     * 1 once the folder holds videos
     */
    private int mFirstDataType;
    private boolean mLocalVideoFile;

    public ImageFolderBean() {
    }

    public ImageFolderBean(String dir, String firstImagePath, String name, int count) {
        mDir = dir;
        mFirstImagePath = firstImagePath;
        mName = name;
        mCount = count;
    }

    public String getDir() {
        return mDir;
    }

    /**
     * The shown name defaults to the last segment of the path.
     */
    public void setDir(String dir) {
        mDir = dir;
        mName = dir.substring(dir.lastIndexOf('/') + 1);
    }

    public String getFirstImagePath() {
        return mFirstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        mFirstImagePath = firstImagePath;
    }

    public String getName() {
        return mName;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getFirstDataType() {
        return mFirstDataType;
    }

    public void setFirstDataType(int firstDataType) {
        mFirstDataType = firstDataType;
    }

    public boolean isLocalVideoFile() {
        return mLocalVideoFile;
    }

    public void setLocalVideoFile(boolean localVideoFile) {
        mLocalVideoFile = localVideoFile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageFolderBean)) return false;
        String dir = ((ImageFolderBean) o).mDir;
        return mDir == null ? dir == null : mDir.equals(dir);
    }

    @Override
    public int hashCode() {
        return mDir == null ? 0 : mDir.hashCode();
    }
}
