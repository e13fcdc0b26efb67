package com.torlarel.app.model;

import java.util.List;

/** The answer of a data call: its payload under "data", and any error texts. */
public class BaseResponse2<T> {
    public T data;
    public List<String> errors;

    public T getData() { return data; }
    public List<String> getErrors() { return errors; }
}
