/*
 * Closed set of authorization outcomes: a required second step, OAuth with a singleton Yahoo case,
 * or one of four error kinds.
 */
package ru.pelraro.authorizationsdk.data.common.authdelegate

public sealed class AuthResult private constructor() {

    public class SecondStepRequired protected constructor() : AuthResult()

    public open class OAuthRequired : AuthResult() {
        public object OAuthYahooRequired : OAuthRequired()
    }

    public open class Error : AuthResult() {
        public class ErrorWithStatusCode : Error()
        public object ErrorInvalidLogin : Error()
        public class NetworkError : Error()
        public class UnknownError : Error()
    }
}
