// Stand in for OkHttp's certificate pinner, TLS handshake and address under the names the decompiled
// code gives them, as type aliases.
package app.tls

typealias PinVerifier = okhttp3.CertificatePinner

typealias PeerHandshake = okhttp3.Handshake

typealias ServerAddress = okhttp3.Address
