/*
 * Declares two no-argument callbacks, one for success and one for failure.
 */
package com.cc.common.help;

public interface DownloadConfigImp {

    void downloadSucess();

    void downloadFaild();

}
