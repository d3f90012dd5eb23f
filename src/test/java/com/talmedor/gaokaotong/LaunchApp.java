package com.talmedor.gaokaotong;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The README's start command: starts the stand-in server, saves its address, launches the app from
 * the launcher, lets it run, and prints the screen it comes to with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        AppRun.pointAtServer();
        Activity splash = AppRun.launch();
        System.out.println("Started: " + splash.getClass().getSimpleName());
        AppRun.idle(Duration.ofSeconds(2));
        Activity screen = AppRun.next();
        AppRun.idle(Duration.ofSeconds(1));
        System.out.println("Came to: " + screen.getClass().getName());
        System.out.println("Texts: " + AppRun.texts(screen));
    }
}
