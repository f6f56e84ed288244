package com.renledex.base;

/**
 * Base of the guild management screens; they use the action bar handling of BaseFragmentActivity
 * as it is.
 */
public class BaseActivity2 extends BaseFragmentActivity {
}
