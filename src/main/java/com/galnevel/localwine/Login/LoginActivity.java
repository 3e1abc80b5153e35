package com.galnevel.localwine.Login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The login screen, as the splash opens it. Its content is not part of this code.
 */
public class LoginActivity extends AppCompatActivity {
}
