package com.privetia.history.more;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.common.CommonUtil;
import com.privetia.history.common.PrefUtil;

import java.util.Calendar;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setTopbarTitle("关于我们");

        // ===== 初始化页面必要内容 ===== //
        try {
            ((TextView) findViewById(R.id.about_us_lianxi_qq_number))
                    .setText("客服微信：" + PrefUtil.get_TEST_TEMP(this));

            TextView tv = (TextView) findViewById(R.id.aboutus_copright_tv);
            int nowYear = Calendar.getInstance().get(Calendar.YEAR);
            if (nowYear == 2026) {
                tv.setText(getResources().getString(R.string.aboutus_copyright_2026));
            } else if (nowYear == 2027) {
                tv.setText(getResources().getString(R.string.aboutus_copyright_2027));
            } else if (nowYear == 2028) {
                tv.setText(getResources().getString(R.string.aboutus_copyright_2028));
            } else {
                tv.setText("");
            }
        } catch (Exception e) {
        }

        CommonUtil.controlYinsiTv(this);
        CommonUtil.controlXieyiTv(this);
        CommonUtil.controlYinsiTv_ertong(this);


        TextView tv = (TextView) findViewById(R.id.beian_tv);
        // setFlags replaces every paint flag with the underline flag alone, so any earlier flags
        // such as anti-aliasing are cleared on this view.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // A tap fires an ACTION_VIEW intent with a fixed https address, and the system resolves it
        // to a browser.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://beian.miit.gov.cn");
                intent.setData(content_url);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
