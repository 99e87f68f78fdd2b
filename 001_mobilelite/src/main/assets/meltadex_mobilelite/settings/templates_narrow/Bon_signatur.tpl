TSE-Signatur<br>
Seriennr.: [SERIANNUMBER]<br>
Transaktion: [TRANSACTIONID]<br>
Signaturzaehler: [SIGNATURCOUNTER]<br>
Zeit: [LOGTIME]<br>
[PROCESSDATA]<br>
[SIGNATURVALUE]<br>
