package com.talvedor.sdk.utils;

/**
 * The asset helpers of the aggregate SDK (redAssetFile gives null when the asset cannot be read).
 */
public class FileUtils extends org.talvedor.sdk.base.util.FileUtils {
}
