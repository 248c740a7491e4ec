package app.net.callback;

import java.io.InputStream;

/**
 * 网络下载回调
 */

public interface DownloadCallback{

    // 注意处理文件关闭
    void onStream(InputStream in);

    // 任务取消回调
    void onCancel();

    // 下载错误回调
    void onError(Exception e);

}
