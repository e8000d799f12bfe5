package app.carousel;

import app.input.KeyEventHandler;

/**
 * Both constructors do no work of their own; the int argument is ignored.
 */
public final class CarouselKeyEventHandler extends KeyEventHandler {

    public CarouselKeyEventHandler() {
    }

    public CarouselKeyEventHandler(int i) {
    }
}
