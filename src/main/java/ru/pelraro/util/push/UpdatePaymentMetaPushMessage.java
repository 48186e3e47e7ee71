package ru.pelraro.util.push;

/**
 * A push that updates a mail's payment.
 */
public class UpdatePaymentMetaPushMessage {
}
