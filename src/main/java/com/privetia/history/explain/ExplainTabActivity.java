package com.privetia.history.explain;

import com.privetia.history.more.ListSdkAndInfoActivity;

/**
 * 课文讲解：与ListSdkAndInfoActivity一样，以EXTRA_UNIT_NAME为标题，把EXTRA_EXPLAIN_RAW_ID的raw文本
 * 填入template_day后在WebView中显示。
 */
public class ExplainTabActivity extends ListSdkAndInfoActivity {
}
