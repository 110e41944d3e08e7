/*
 * Opens each activity in a fixed list of classes under com.lanlevel.cameraaccts by reflection and
 * checks that each one has placed exactly one child view into its content frame.
 */
package com.lanlevel.cameraaccts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The layout-only screens open and show the layout each one sets. */
@RunWith(RobolectricTestRunner.class)
public class LayoutScreensTest {

    @Test
    public void eachScreenOpensWithItsLayout() throws Exception {
        // Names are relative to com.lanlevel.cameraaccts and loaded with Class.forName, so a
        // misspelt or removed class fails the test with ClassNotFoundException.
        String[] names = {
                "cultDeduciblen13.AlienSerialh7Activity", "cultDeduciblen13.AssertiveVulgark10Activity",
                "cultDeduciblen13.ContemplationEquityb1Activity", "cultDeduciblen13.EvaporateVegetationm12Activity",
                "cultDeduciblen13.FabricationGlandn13Activity", "cultDeduciblen13.HenceforthStammerf5Activity",
                "cultDeduciblen13.MandatoryIndictmentd3Activity", "cultDeduciblen13.PetitionForetella0Activity",
                "cultDeduciblen13.RelishWarrantyg6Activity", "cultDeduciblen13.ReputableReignl11Activity",
                "cultDeduciblen13.RevengefulFusionj9Activity", "cultDeduciblen13.SignifySmugglee4Activity",
                "cultDeduciblen13.TimidDrawbackc2Activity", "cultDeduciblen13.UnderliePleai8Activity",
                "deductionVersatilet19.BatterRenownl11Activity", "deductionVersatilet19.DirectoryConnotationm12Activity",
                "deductionVersatilet19.DivertEtiquettef5Activity", "deductionVersatilet19.EloquentSusceptiblei8Activity",
                "deductionVersatilet19.IgnitionGropec2Activity", "deductionVersatilet19.InbornSubsidyn13Activity",
                "deductionVersatilet19.JeopardizeConsecutiveb1Activity", "deductionVersatilet19.NitrogenDeprivationa0Activity",
                "deductionVersatilet19.OffsetCockpite4Activity", "deductionVersatilet19.SkimAffiliatej9Activity",
                "deductionVersatilet19.TrillionFranticallyh7Activity", "deductionVersatilet19.TurnoverIncorporationg6Activity",
                "deductionVersatilet19.VergeCounteractk10Activity"};
        for (String name : names) {
            // The cast is unchecked because forName returns Class<?>; a listed class that is not
            // an Activity would fail only when Robolectric tries to build it.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("com.lanlevel.cameraaccts." + name);
            // setup() runs create through resume, by which point the activity's setContentView has
            // filled android.R.id.content.
            Activity activity = Robolectric.buildActivity(c).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The class name is the assertion message, so a failure names the screen; a count of 1
            // means one root view was set.
            assertEquals(name, 1, content.getChildCount());
        }
    }
}
