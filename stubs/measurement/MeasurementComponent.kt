// Stands in for Play services measurement's internal component, which holds the measurement
// service, under a renamed package (the measurement library is not on the class path).
package measurement

class MeasurementComponent(@JvmField val service: MeasurementService)
