package dispatchtargets

/** What a request is made for, as settings that apply per request see it. */
interface RequestTarget
