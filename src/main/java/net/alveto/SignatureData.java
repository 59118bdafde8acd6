package net.alveto;

/** The parts of one request that SignatureInterceptor signs, and the headers it adds. */
public final class SignatureData {
    public Object nonce;
    public Object equipId;
    public Object token;
    public Object captcha;
    public Object date;
    public Object method;
    public Object uri;
    public Object query;
    public Object header;
    public Object publicKey;
    public Object sha256Request;
    public Object authorization;
}
