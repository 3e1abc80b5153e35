package com.galnevel.localwine.Home;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen, as the splash opens it. Its content is not part of this code.
 */
public class HomeActivity extends AppCompatActivity {
}
