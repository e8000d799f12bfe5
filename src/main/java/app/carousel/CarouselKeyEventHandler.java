/*
 * Carries no state; both constructors do nothing, with or without the int.
 */
package app.carousel;

public final class CarouselKeyEventHandler {

    public CarouselKeyEventHandler() {
    }

    public CarouselKeyEventHandler(int i) {
    }
}
