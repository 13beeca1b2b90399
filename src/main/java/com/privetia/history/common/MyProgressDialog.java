/*
 * Wraps a non-cancelable Dialog showing a tip, a size label, a percent label and a bar. The
 * Context must be an Activity, because its layout inflater is taken by cast. setMax must come
 * before setProgress, which divides by max. setProgress cancels the dialog when progress equals
 * max instead of drawing that value.
 */
package com.privetia.history.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privetia.history.R;

import java.text.DecimalFormat;

/**
 * 进度显示对话框
 */
public class MyProgressDialog {
    private Context mContext;
    /**
     * 下载
     */
    private Dialog downloadDialog;
    private TextView sizeTv;
    private TextView percentTv;
    private ProgressBar progressBar;
    private int max;
    private TextView tipTv;

    public MyProgressDialog(Context context, boolean isNight){
        this.mContext = context;
        initDownloadDialog(isNight);
    }

    /**
     * 初始化进度提示框
     * @param isNight 是否夜间模式
     */
    private void initDownloadDialog(boolean isNight) {
        LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
        View dialog_download = inflater.inflate(R.layout.dialog_download, null);
        downloadDialog = new Dialog(mContext, R.style.commondialog);
        sizeTv =(TextView)dialog_download.findViewById(R.id.download_size_tv);
        percentTv =(TextView)dialog_download.findViewById(R.id.download_percent_tv);
        tipTv =(TextView)dialog_download.findViewById(R.id.download_tip);
        progressBar = (ProgressBar)dialog_download.findViewById(R.id.download_progressbar);

        View dialog_content_layout = dialog_download.findViewById(R.id.dialog_content_layout);
        if(isNight){
            dialog_content_layout.setBackgroundColor(mContext.getResources().getColor(R.color.dark_bg_color));
        }else{
            dialog_content_layout.setBackgroundColor(mContext.getResources().getColor(R.color.commonbg_color));
        }
        downloadDialog.setContentView(dialog_download);
        downloadDialog.setCancelable(false);
    }

    public void setGoneSearch(){
        // INVISIBLE hides the size label but keeps its space in the layout.
        if(sizeTv!=null) {
            sizeTv.setVisibility(View.INVISIBLE);
        }
    }
    public void setMax(int max){
        this.max = max;
        progressBar.setMax(max);
    }
    public void setTip(String tip){
        tipTv.setText(tip);
    }
    public boolean isShowing(){
        return downloadDialog.isShowing();
    }
    /**
     * 设置进度
     */
    public void setProgress(int progress){
        // Reaching max closes the dialog; setProgress(0) with max 0 does so too.
        if(progress==max){
            cancel();
        }else{
            progressBar.setProgress(progress);

            DecimalFormat df = new DecimalFormat("0.0");//格式化小数，不足的补0
            float fProgress = (float)progress;
            // Both values are shown as megabytes with one decimal: progress 524288 of max 1048576
            // gives "0.5/1.0M" and 50%.
            String filesize = df.format(fProgress/1024/1024) ;//返回的是String类型的
            String totalSize = df.format(max/1024.0F/1024.0F);
            sizeTv.setText(filesize+"/"+(totalSize)+"M");
            // Float division keeps fractions, so progress 3 of max 10 gives 30. With max 0 and
            // nonzero progress the quotient is infinite, the cast yields Integer.MAX_VALUE, and
            // the clamp below makes it 100.
            int percent = (int)(fProgress/max*100);
            if(percent>100){
                percent=100;
            }
            percentTv.setText(percent+"%");
        }
    }
    public void show(){
        downloadDialog.show();
    }
    public void cancel(){
        downloadDialog.cancel();
    }
}
