/*
 * An image folder: id, display name and path.
 */
package com.sylevo.cp365.provider;

/**
 * 相册中的一个图片目录
 */
public class BucketEntry {
    public int bucketId;
    public String bucketName;
    public String path;

    public BucketEntry(int bucketId, String bucketName, String path) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.path = path;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * Entries with the same bucketId are equal even if name or path differ; hashCode uses the same
     * id so hash collections agree.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BucketEntry && ((BucketEntry) o).bucketId == bucketId;
    }

    @Override
    public int hashCode() {
        return bucketId;
    }
}
