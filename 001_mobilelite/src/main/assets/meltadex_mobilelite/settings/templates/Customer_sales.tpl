[CUSTOMERINFO]
Umsaetze:<br>
[CUSTOMERSALEITEMS]
--------------------------------<br>
Gesamt [BONCURRENCY] [CUSTOMERSALESTOTAL]<br>
