/*
 * Shows a detail page for a downloadable app and starts downloading its package when the download
 * label is tapped and the package is not yet installed. onCreate binds the views and copies every
 * display value and download parameter from the launching intent's extras. The url, storeFileName,
 * titleName and packageName fields are read later by the click handler and downloadApk. onResume
 * runs after onCreate and on every return to the foreground, and resets the download label to
 * match the current install state.
 */
package com.privetia.history.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.DownloadSingleFileManager;

public class KetangbangDetailActivity extends BaseActivity {

    ImageView iconIv;
    TextView titleNameTv;
    TextView singleWordTv;
    TextView introduceTv;
    ImageView jietu01;
    ImageView jietu02;
    ImageView jietu03;
    ImageView jietu04;
    TextView downloadTv;

    String titleName;
    private String sizeStr;
    private String storeFileName;
    private String url;
    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketangbang_detail);
        setTopbarTitle("学习更多");

        iconIv = (ImageView) findViewById(R.id.ketangbang_detail_icon);
        titleNameTv = (TextView) findViewById(R.id.ketangbang_detail_name);
        singleWordTv = (TextView) findViewById(R.id.ketangbang_detail_singleword);
        introduceTv = (TextView) findViewById(R.id.ketangbang_detail_introduce);
        downloadTv = (TextView) findViewById(R.id.ketangbang_detail_download);
        jietu01 = (ImageView) findViewById(R.id.ketangbang_detail_iv01);
        jietu02 = (ImageView) findViewById(R.id.ketangbang_detail_iv02);
        jietu03 = (ImageView) findViewById(R.id.ketangbang_detail_iv03);
        jietu04 = (ImageView) findViewById(R.id.ketangbang_detail_iv04);

        // Every value is read from the launching intent's extras, so the caller must supply them.
        // A missing string key yields null, and a missing iconId yields 0.
        Bundle extras = getIntent().getExtras();
        titleName = extras.getString("titleName");
        String singleWord = extras.getString("singleWord");
        int iconId = extras.getInt("iconId");
        int[] ids = extras.getIntArray("imageResId");
        String introduce = extras.getString("introduce");

        sizeStr = extras.getString("size");
        storeFileName = extras.getString("storeFileName");
        url = extras.getString("url");
        packageName = extras.getString("packageName");

        iconIv.setImageResource(iconId);
        titleNameTv.setText(titleName);
        singleWordTv.setText(singleWord);
        introduceTv.setText(introduce);
        // The screenshots are replaced only when exactly four ids arrive. Any other count, or no
        // array at all, leaves the layout's own images in place.
        if (ids != null && ids.length == 4) {
            jietu01.setImageResource(ids[0]);
            jietu02.setImageResource(ids[1]);
            jietu03.setImageResource(ids[2]);
            jietu04.setImageResource(ids[3]);
        }

        downloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the package is already installed, a tap does nothing, because onResume has
                // already set the label to "已安装".
                if (!CommonUtil.isPkgInstalled(mContext, packageName)) {
                    // start download
                    downloadTv.setText("正在下载...");
                    downloadApk();
                }
            }
        });

    }

    private void downloadApk() {
        DownloadSingleFileManager fileManager = new DownloadSingleFileManager(mContext);
        // The target path is the package store directory joined with storeFileName. For example, a
        // storeFileName of "a.apk" gives "<store dir>/a.apk".
        String filePath = CommonUtil.getPackageStorePath(mContext) + "/" + storeFileName;
        // The manager gets its url, path and title through setValue before downloadOrReload is
        // called.
        fileManager.setValue(url, filePath, titleName);
        fileManager.downloadOrReload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume, so after returning from an install the label changes to
        // installed and the "正在下载..." text is replaced.
        if (CommonUtil.isPkgInstalled(mContext, packageName)) {
            downloadTv.setText("已安装");
        } else {
            // For example, a sizeStr of "12M" produces "下载安装（12M)".
            downloadTv.setText("下载安装（" + sizeStr + ")");
        }

    }

}
