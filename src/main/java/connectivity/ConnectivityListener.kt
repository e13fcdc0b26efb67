package connectivity

/** Told when the connectivity changes. */
interface ConnectivityListener
