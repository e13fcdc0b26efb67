package sessions

/** Where the APM keeps its sessions. */
interface SessionRepository
