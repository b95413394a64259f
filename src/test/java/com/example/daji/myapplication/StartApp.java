package com.example.daji.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/**
 * Starts the app on its host (README: mvn test -Dtest=StartApp): the launcher MainActivity under
 * Robolectric against the stand-in server, with the seeded 车主 logged in, on to the home screen,
 * and prints what that screen shows. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StandIn.start();
        StandIn.storeLogin("13800000001", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + main.getClass().getSimpleName() + " against " + server.url());
        StandIn.await(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        StandIn.await(() -> true);
        System.out.println("now showing " + home.getClass().getSimpleName() + " \"" + home.getTitle() + "\"");
        print(home.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
