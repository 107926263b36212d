// YACL 3 stand-in: turns what a user enters into the option's value.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    T parse(String text);
}
