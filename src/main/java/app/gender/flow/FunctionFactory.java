/*
 * Maps a function type string to the image-process object that handles it; each call builds a
 * fresh instance.
 */
package app.gender.flow;

import kotlin.jvm.internal.Intrinsics;

public final class FunctionFactory {
    public static final AbsGeneralImageProcess create(String str) {
        Intrinsics.checkNotNullParameter(str, "functionType");
        switch (str) {
            case "grow_old":
                return new GrowOldStep();
            case "change_gender":
                return new ChangeGenderAction();
            case "younger":
                return new YoungerFunction();
            case "age_set":
                // AgeFunction receives the type string itself.
                return new AgeFunction(str);
            case "cartoon_face":
            // All three cartoon types share one class and pass their own string through.
            case "cartoon_face_3d":
            case "cartoon_face_two_dimensional":
                return new CartoonFaceFunction(str);
            default:
                // Any type not listed above falls through here instead of failing.
                return new DefaultFunction(str);
        }
    }
}
