/*
 * Maps a function-type string to the image-processing step that handles it, using a string switch.
 */
package app.gender.flow;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2;

public final class FunctionFactory {
    public static final AbsGeneralImageProcess create(String str) {
        ubb8ubb7uba9ubaauba9ubcdubbe_2.பஸமான்(str, "functionType");
        // Unknown types fall through to DefaultFunction instead of failing, three cartoon keys
        // share CartoonFaceFunction, and only AgeFunction, CartoonFaceFunction and DefaultFunction
        // receive the type string.
        switch (str) {
            case "grow_old":
                return new GrowOldStep();
            case "change_gender":
                return new ChangeGenderAction();
            case "younger":
                return new YoungerFunction();
            case "age_set":
                return new AgeFunction(str);
            case "cartoon_face":
            case "cartoon_face_3d":
            case "cartoon_face_two_dimensional":
                return new CartoonFaceFunction(str);
            default:
                return new DefaultFunction(str);
        }
    }
}
