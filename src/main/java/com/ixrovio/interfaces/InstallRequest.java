package com.ixrovio.interfaces;

import java.io.File;

/**
 * <p>安装Apk文件。</p>
 */
public interface InstallRequest {
    /**
     * <p>apk文件。</p>
     */
    InstallRequest file(File apkFile);

    /**
     * <p>权限被拒绝后再次请求的提示。</p>
     */
    InstallRequest rationale(Rationale<File> rationale);

    /**
     * <p>接收安装权限后的回调。</p>
     */
    InstallRequest onGranted(Action<File> action);

    /**
     * <p>拒绝安装权限后的回调。</p>
     */
    InstallRequest onDenied(Action<File> action);

    /**
     * <p>执行请求。</p>
     */
    void start();
}
