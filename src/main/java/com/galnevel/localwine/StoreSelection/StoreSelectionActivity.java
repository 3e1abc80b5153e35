package com.galnevel.localwine.StoreSelection;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The store picker, as the splash opens it. Its content is not part of this code.
 */
public class StoreSelectionActivity extends AppCompatActivity {
}
