package org;

/** The same session cache as A24, for the platform's socket factory before API 19. */
public class A17 extends A24 {
}
