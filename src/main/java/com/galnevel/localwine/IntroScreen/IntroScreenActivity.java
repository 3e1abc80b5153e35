package com.galnevel.localwine.IntroScreen;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The intro screen shown before a user has logged in, as the splash opens it. Its content is not part of this code.
 */
public class IntroScreenActivity extends AppCompatActivity {
}
