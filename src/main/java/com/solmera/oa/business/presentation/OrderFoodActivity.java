package com.solmera.oa.business.presentation;

import com.solmera.oa.base.KnBaseActivity;

/**
 * 其他--订餐
 */
public class OrderFoodActivity extends KnBaseActivity {
}
