package com.velratix.schoolu.activity;

/**
 * The me tab's "about" entry; shows the about page rows of AboutXiaoyuanActivity.
 */
public class AboutUsActivity extends AboutXiaoyuanActivity {
}
