package ru.pelraro.util.push;

/**
 * A push about an order's status.
 */
public class OrderPush {
}
