// YACL 3 stand-in: parses what a user enters.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    T parse(String text);
}
