package com.torlarel.app.network

/**
 * What a suspend call of ApiService gives back instead of throwing: a SuccessResponse, an
 * ErrorResponse or a FailureResponse (app.network). ApiResponseCallAdapterFactory makes them.
 */
abstract class ApiResponse<T>
