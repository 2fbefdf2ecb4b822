/*
 * An empty activity that inherits all its behaviour from BaseActivity.
 */
package com.LorveZa.activity;

public class CreateInsuranceActivity extends BaseActivity {
}
